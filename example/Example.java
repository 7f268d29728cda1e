/*
 * Runs one update cycle for agent P2 from the folder given as the first argument. It loads the
 * actor, prints its state, and passes three events to each emotion. It then refreshes the
 * relationship's familiarity, interaction count, affinity and value, in that order, and writes the
 * emotions and the relationship back to the same XML files it read.
 */
import java.util.ArrayList;
import java.util.Arrays;

import galbedex.core.Actor;
import galbedex.core.Emotion;
import galbedex.core.Event;
import galbedex.core.Memory;
import galbedex.core.Personality;
import galbedex.core.SocialRelationships;

/**
 * Loads agent P2 from the XML files in the given folder, lets a few events
 * happen, updates its emotions and its relationship towards P1, and saves both back
 */
public class Example {

	public static void main(String[] args) {
		String emotionsFP = args[0] + "/emotions.xml";
		String relationshipsFP = args[0] + "/relationships.xml";
		Actor actor = new Actor(args[0] + "/agents.xml", emotionsFP, relationshipsFP, "P2");
		Personality p = actor.getPersonality();
		System.out.println("Loaded " + actor.getID() + ": " + String.join(" ", actor.getName()));
		System.out.println("  personality O=" + p.getOpenness() + " C=" + p.getConscientiousness() + " E=" + p.getExtraversion()
				+ " A=" + p.getAgreeableness() + " N=" + p.getNeuroticism() + " weight=" + p.getWeight());
		print(actor);

		ArrayList<Event> events = new ArrayList<Event>(Arrays.asList(
				new Event(0.8f, 0.5f, "joy", 0.6f),
				new Event(0.5f, 0.4f, "hope", 0.3f),
				new Event(0.7f, -0.6f, "distress", -0.2f)));

		Memory memory = actor.getMemory();
		SocialRelationships sr = actor.getRelationships();
		for(Emotion emotion : actor.getEmotions()) {
			// Each emotion goes in alone, in a one-item list, so the returned intensity is that
			// emotion's own new value.
			emotion.setIntensity(memory.updateEmotionsIntensity(new ArrayList<Emotion>(Arrays.asList(emotion)), sr, p, events));
		}

		// this meeting counts as one interaction
		sr.setFamiliarity(memory.updateSRFamiliarity(sr));
		sr.setInteractionNumber(sr.getInteractionNumber() + 1);
		// Affinity is computed after the emotion loop, so it sees the intensities just updated.
		sr.setAffinity(memory.updateSRAffinity(sr, actor.getEmotions(), events));
		// The value comes last because it is computed from the affinity and familiarity set on the
		// lines above.
		sr.setValue(memory.updateSocialRelationship(sr));

		memory.saveEmotionsData(emotionsFP, actor.getID(), actor.getEmotions());
		memory.saveSocialRelationshipsData(relationshipsFP, sr);
		System.out.println("After " + events.size() + " events, saved:");
		print(actor);
	}

	/**
	 * Called before and after the updates, so the two printouts show what the events changed.
	 */
	private static void print(Actor actor) {
		for(Emotion emotion : actor.getEmotions()) {
			System.out.println("  " + emotion.getLabel() + " intensity=" + emotion.getIntensity());
		}
		SocialRelationships sr = actor.getRelationships();
		System.out.println("  towards " + sr.getAgentB() + ": value=" + sr.getValue() + " affinity=" + sr.getAffinity()
				+ " familiarity=" + sr.getFamiliarity() + " interactions=" + sr.getInteractionNumber());
	}
}
