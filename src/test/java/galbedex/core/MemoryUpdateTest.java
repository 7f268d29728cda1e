/*
 * Checks Memory's update formulas against values worked out by hand, and checks that each result
 * is clamped to the range -1 to 1. The relationship P2→P1 is reloaded from data/relationships.xml
 * before each test, since some tests change its fields. Memory itself is used without any file.
 */
package galbedex.core;

import static org.junit.Assert.*;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;

/**
 * The formulas of Memory that update emotions and relationships
 */
public class MemoryUpdateTest {
	private Memory memory = new Memory();
	private SocialRelationships sr;

	@Before
	public void loadRelationship() {
		sr = new SocialRelationships("data/relationships.xml", "P2", "P1");
	}

	// Active now, with no decay in time: the decay term is 1 + e^0 = 2
	private static Emotion emotion(String label, float intensity) {
		return new Emotion((short) 1, label, intensity, 0, 0, 0.1f, 0.5f, 1, Calendar.getInstance());
	}

	private static ArrayList<Event> events(Event... events) {
		return new ArrayList<Event>(Arrays.asList(events));
	}

	@Test
	public void emotionIntensityFollowsTheEventsWithinItsSign() {
		Personality personality = new Personality(0, 0, 0.5f, 0, 0.5f, 1);
		ArrayList<Event> joyful = events(new Event(1, 0.5f, "joy", 0));
		// (0.5 + 0.5 * 1) / 2 - 0.1 + 0.2
		assertEquals(0.6f, memory.updateEmotionsIntensity(
				new ArrayList<Emotion>(Arrays.asList(emotion("joy", 0.2f))), sr, personality, joyful), 1e-6);
		// Starting at 0.9, the same event would go past 1, so the result is capped at 1. The
		// distress case below is capped at -1 in the same way.
		assertEquals(1f, memory.updateEmotionsIntensity(
				new ArrayList<Emotion>(Arrays.asList(emotion("joy", 0.9f))), sr, personality, joyful), 0);
		assertEquals(-1f, memory.updateEmotionsIntensity(new ArrayList<Emotion>(Arrays.asList(emotion("distress", -0.9f))),
				sr, personality, events(new Event(1, -0.5f, "distress", 0))), 0);
	}

	@Test
	public void familiarityGrowsWithInteractionsUpToOne() {
		// 2 interactions in the file, 10 for full familiarity
		assertEquals(0.3f, memory.updateSRFamiliarity(sr), 1e-6);
		// Passing 4 gives 0.6, and passing 20 would go past 1, so it is capped.
		assertEquals(0.6f, memory.updateSRFamiliarity(sr, 4), 1e-6);
		assertEquals(1f, memory.updateSRFamiliarity(sr, 20), 0);
	}

	@Test
	public void affinityMovesWithTheEventsWithinMinusOneAndOne() {
		ArrayList<Emotion> emotions = new ArrayList<Emotion>(Arrays.asList(emotion("joy", 0.6f), emotion("distress", -0.2f)));
		// 0.4 + 0.5 * 0.6
		assertEquals(0.7f, memory.updateSRAffinity(sr, emotions, events(new Event(0, 0, "joy", 0.5f))), 1e-6);
		// An event value of -3 pushes affinity below -1, so it is clamped.
		assertEquals(-1f, memory.updateSRAffinity(sr, emotions, events(new Event(0, 0, "joy", -3))), 0);
		// the stronger average intensity counts: 0.4 + 0.25 * -0.8
		assertEquals(0.2f, memory.updateSRAffinity(sr, new ArrayList<Emotion>(Arrays.asList(emotion("joy", 0.2f),
				emotion("distress", -0.8f))), events(new Event(0, 0, "joy", 0.25f))), 1e-6);
		// no negative emotion, or no event
		assertEquals(0.7f, memory.updateSRAffinity(sr, new ArrayList<Emotion>(emotions.subList(0, 1)),
				events(new Event(0, 0, "joy", 0.5f))), 1e-6);
		// With no events, affinity stays at the 0.4 read from the file.
		assertEquals(0.4f, memory.updateSRAffinity(sr, emotions, events()), 0);
	}

	@Test
	public void relationshipValueDecaysAndStaysWithinMinusOneAndOne() {
		// last met long ago: nothing is added to the value
		assertEquals(0.3f, memory.updateSocialRelationship(sr), 0);
		// Moves the last meeting to now, so the time decay no longer cancels what affinity and
		// familiarity add.
		sr.getTimeLastMet().setTimeInMillis(System.currentTimeMillis());
		sr.setAffinity(1);
		sr.setFamiliarity(1);
		sr.setValue(0.9f);
		// From 0.9, with full affinity and familiarity, the value would pass 1 and is capped. With
		// affinity -1 and value -0.9 it is capped at -1.
		assertEquals(1f, memory.updateSocialRelationship(sr), 0);
		sr.setAffinity(-1);
		sr.setValue(-0.9f);
		assertEquals(-1f, memory.updateSocialRelationship(sr), 0);
	}

	@Test
	public void randomPersonalityIsWithinMinusOneAndOne() {
		// The no-argument constructor picks random traits, so each run checks only one draw.
		Personality p = new Personality();
		for(float v : new float[] { p.getOpenness(), p.getConscientiousness(), p.getExtraversion(),
				p.getAgreeableness(), p.getNeuroticism(), p.getWeight() }) {
			assertTrue(v >= -1 && v <= 1);
		}
	}
}
