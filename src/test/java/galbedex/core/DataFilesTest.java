/*
 * Checks that agents, emotions and relationships load from the XML data, and that saved emotions
 * and relationships read back the same. Before each test the three files under data/ are copied
 * into a fresh temporary folder. Every test reads and writes only those copies, so saves never
 * touch data/ and no test sees another's writes. The data/ path is relative, so the tests must run
 * from the folder that holds it.
 */
package galbedex.core;

import static org.junit.Assert.*;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Loading and saving agents, emotions and relationships, on copies of the data/ files
 */
public class DataFilesTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private String agents, emotions, relationships;

	@Before
	public void copyData() throws Exception {
		agents = copy("agents.xml");
		emotions = copy("emotions.xml");
		relationships = copy("relationships.xml");
	}

	/**
	 * Files.copy throws if the target exists, but the folder is new for each test, so it never
	 * does.
	 */
	private String copy(String name) throws Exception {
		File to = new File(folder.getRoot(), name);
		Files.copy(Paths.get("data", name), to.toPath());
		return to.getPath();
	}

	@Test
	public void loadsAnActorWithItsEmotionsAndRelationship() {
		Actor actor = new Actor(agents, emotions, relationships, "P2");
		assertEquals("P2", actor.getID());
		assertEquals(Arrays.asList("Tomas", "Reed"), actor.getName());
		assertEquals("male", actor.getGender());
		// Calendar months count from zero, so SEPTEMBER is 8.
		Calendar dob = actor.getDOB();
		// month 9 in the file
		assertEquals(Arrays.asList(1985, Calendar.SEPTEMBER, 3),
				Arrays.asList(dob.get(Calendar.YEAR), dob.get(Calendar.MONTH), dob.get(Calendar.DATE)));
		assertEquals(0.8f, actor.getPersonality().getConscientiousness(), 0);
		assertEquals(0.4f, actor.getPersonality().getNeuroticism(), 0);
		assertEquals(0.5f, actor.getPersonality().getWeight(), 0);
		assertEquals("dialogue_P2.xml", actor.getDialogueFP());
		assertEquals(3, actor.getEmotions().size());
		assertEquals("distress", actor.getEmotions().get(2).getLabel());
		assertEquals("P1", actor.getRelationships().getAgentB());
		assertEquals(0.3f, actor.getRelationships().getValue(), 0);
	}

	@Test
	public void loadsEveryFieldOfARelationship() {
		SocialRelationships sr = new SocialRelationships(relationships, "P2", "P1");
		assertEquals("P2", sr.getAgentA());
		assertEquals("P1", sr.getAgentB());
		assertEquals(0.3f, sr.getValue(), 0);
		assertEquals(0.4f, sr.getAffinity(), 0);
		assertEquals(0.2f, sr.getFamiliarity(), 0);
		// Only year, month and date are checked here. The constructor sets first-met from those
		// three fields alone, which leaves the time of day as it was when the calendar was
		// created.
		Calendar first = sr.getTimeFirstMet();
		assertEquals(Arrays.asList(2025, Calendar.MARCH, 14),
				Arrays.asList(first.get(Calendar.YEAR), first.get(Calendar.MONTH), first.get(Calendar.DATE)));
		Calendar last = sr.getTimeLastMet();
		assertEquals(Arrays.asList(2026, Calendar.NOVEMBER, 1, 10, 30, 0),
				Arrays.asList(last.get(Calendar.YEAR), last.get(Calendar.MONTH), last.get(Calendar.DATE),
						last.get(Calendar.HOUR_OF_DAY), last.get(Calendar.MINUTE), last.get(Calendar.SECOND)));
		assertEquals(10f, sr.getMaxFamiliarity(), 0);
		assertEquals(5.0E-8f, sr.getDecayRate(), 0);
		assertEquals(8.64E7f, sr.getHalfLife(), 0);
		assertEquals(0.8f, sr.getIntentionAffinity(), 0);
		// In the reverse pair below the constructor matches actorA and actorB exactly and finds no
		// relation, so agentA stays null and only an error message is printed.
		assertEquals(2f, sr.getInteractionNumber(), 0);
		// only the direction that is in the file
		assertNull(new SocialRelationships(relationships, "P1", "P2").getAgentA());
	}

	@Test
	public void loadsEmotionsOfAnAgent() throws Exception {
		Memory memory = new Memory();
		// P2 is loaded first on the same Memory, so the count of two for P1 also shows that a
		// later load returns only that agent's emotions.
		memory.loadEmotionsData(emotions, "P2");
		ArrayList<Emotion> loaded = memory.loadEmotionsData(emotions, "P1");
		assertEquals(2, loaded.size());
		Emotion joy = loaded.get(0);
		assertEquals(1, joy.getID());
		assertEquals("joy", joy.getLabel());
		assertEquals(0.5f, joy.getIntensity(), 0);
		assertEquals(5.0E-8f, joy.getDecayRate(), 0);
		assertEquals(8.64E7f, joy.getHalfLife(), 0);
		assertEquals(0.1f, joy.getThreshold(), 0);
		assertEquals(0.5f, joy.getThresholdWeight(), 0);
		assertEquals(1f, joy.getSaturation(), 0);
		assertEquals(9, joy.getTimeAlive().get(Calendar.HOUR_OF_DAY));
		assertEquals(-0.1f, loaded.get(1).getIntensity(), 0);
		assertNull(memory.loadEmotionsData(emotions, "P9"));
		// a malformed number loads nothing, not the emotions before it
		Files.writeString(Paths.get(emotions), Files.readString(Paths.get(emotions)).replace(">-0.1<", ">low<"));
		assertNull(new Memory().loadEmotionsData(emotions, "P1"));
	}

	@Test
	public void savedEmotionsLoadBackWithTheTimeOfTheSave() {
		TimeZone zone = TimeZone.getDefault();
		// a zone where it is afternoon now, so that the hour of day is past 12
		int hourUTC = ZonedDateTime.now(ZoneOffset.UTC).getHour();
		// Picks the offset that makes the local hour 15. With hourUTC = 20, (15 - 20 + 24) % 24 =
		// 19, and 20 + 19 = 39, which is hour 15 of the next day. The modulo keeps the hours
		// within 0 to 23, as GMT+hh zones need.
		TimeZone.setDefault(TimeZone.getTimeZone("GMT+" + (15 - hourUTC + 24) % 24));
		try {
			Memory memory = new Memory();
			ArrayList<Emotion> loaded = memory.loadEmotionsData(emotions, "P2");
			loaded.get(1).setIntensity(0.75f);
			// Only the second emotion changes; the first must keep its 0.4 after the reload.
			assertTrue(memory.saveEmotionsData(emotions, "P2", loaded));

			ArrayList<Emotion> reloaded = new Memory().loadEmotionsData(emotions, "P2");
			assertEquals(0.75f, reloaded.get(1).getIntensity(), 0);
			assertEquals(0.4f, reloaded.get(0).getIntensity(), 0);
			// The reloaded time must be within a minute of now, so saving stamps the emotions with
			// the time of the save.
			long age = System.currentTimeMillis() - reloaded.get(1).getTimeAlive().getTimeInMillis();
			assertTrue("saved time is " + age + " ms old", Math.abs(age) < 60000);
			// Saving returns false for an agent with no emotions in the file, and for a list
			// shorter than the one in the file.
			assertFalse(memory.saveEmotionsData(emotions, "P9", loaded));
			// fewer emotions than the file holds
			assertFalse(memory.saveEmotionsData(emotions, "P2", new ArrayList<Emotion>(loaded.subList(0, 1))));
		} finally {
			// The default zone is global to the JVM, so it is restored even when an assertion
			// fails.
			TimeZone.setDefault(zone);
		}
	}

	@Test
	public void savedRelationshipLoadsBack() {
		SocialRelationships sr = new SocialRelationships(relationships, "P2", "P1");
		sr.setAffinity(-0.25f);
		sr.setFamiliarity(0.5f);
		sr.setValue(0.6f);
		sr.setInteractionNumber(3);
		assertTrue(new Memory().saveSocialRelationshipsData(relationships, sr));

		SocialRelationships reloaded = new SocialRelationships(relationships, "P2", "P1");
		assertEquals(-0.25f, reloaded.getAffinity(), 0);
		assertEquals(0.5f, reloaded.getFamiliarity(), 0);
		assertEquals(0.6f, reloaded.getValue(), 0);
		assertEquals(3f, reloaded.getInteractionNumber(), 0);
		assertEquals(14, reloaded.getTimeFirstMet().get(Calendar.DATE));
		// A relationship for the missing reverse pair has null IDs and cannot be saved, and
		// neither can one written to a file that does not exist; both give false.
		assertFalse(new Memory().saveSocialRelationshipsData(relationships,
				new SocialRelationships(relationships, "P1", "P2")));
		assertFalse(new Memory().saveSocialRelationshipsData(folder.getRoot() + "/none.xml", sr));
	}
}
