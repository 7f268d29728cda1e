package galbedex.core;

import java.util.Random;

/**
 * Class for Personality contains the OCEAN (Openness, Conscientiousness, 
 * Extraversion, Agreeableness, and Neuroticism) value
 * and a weight which determines on how strongly a personality influences behaviour
 * 
 *
 */
public class Personality {
	
	private float openness;
	private float conscientiousness;
	private float extraversion;
	private float agreeableness;
	private float neuroticism;
	private float weight;

	/**
	 * Creates a Personality from the given OCEAN values and weight
	 */
	public Personality(float open, float conscien, float extra, float agree,
			float neurotic, float weight) {
		// Values are stored without range checks.
		this.openness = open;
		this.conscientiousness = conscien;
		this.extraversion = extra;
		this.agreeableness = agree;
		this.neuroticism = neurotic;
		this.weight = weight;
	}


	/**
	 * Default generator, creates a random Personality
	 */
	public Personality() {
		// Each value takes a magnitude in [0, 1) from nextFloat and a sign from nextInt(2) * 2 -
		// 1, which maps 0 to -1 and 1 to +1. Every field therefore lies in (-1, 1).
		Random randVal = new Random();
		Random randSign = new Random();
		
		// random magnitude times a random sign of -1 or +1
		this.openness = randVal.nextFloat() * (randSign.nextInt(2) * 2 - 1);
		this.conscientiousness = randVal.nextFloat() * (randSign.nextInt(2) * 2 - 1);
		this.extraversion = randVal.nextFloat() * (randSign.nextInt(2) * 2 - 1);
		this.agreeableness = randVal.nextFloat() * (randSign.nextInt(2) * 2 - 1);
		this.neuroticism = randVal.nextFloat() * (randSign.nextInt(2) * 2 - 1);
		// The weight can come out negative, which reverses the pull of extraversion and
		// neuroticism in Memory.updateEmotionsIntensity.
		this.weight = randVal.nextFloat() * (randSign.nextInt(2) * 2 - 1);
			
	}

	
	// Setters and Getters for Personality
	public float getOpenness() {
		return openness;
	}


	public void setOpenness(float open) {
		this.openness = open;
	}


	public float getConscientiousness() {
		return conscientiousness;
	}


	public void setConscientiousness(float consci) {
		this.conscientiousness = consci;
	}


	public float getExtraversion() {
		return extraversion;
	}


	public void setExtraversion(float extra) {
		this.extraversion = extra;
	}


	public float getAgreeableness() {
		return agreeableness;
	}


	public void setAgreeableness(float agree) {
		this.agreeableness = agree;
	}


	public float getNeuroticism() {
		return neuroticism;
	}


	public void setNeuroticism(float neurotic) {
		this.neuroticism = neurotic;
	}


	public float getWeight() {
		return weight;
	}


	public void setWeight(float weight) {
		this.weight = weight;
	}
	
	

}
