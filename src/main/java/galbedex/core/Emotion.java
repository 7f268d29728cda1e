package galbedex.core;

import java.util.Calendar;

/** 
 * An Emotion class
 *
 */
public class Emotion {
	/**
	 * Stored as a short, so an id read from file must fit -32768 to 32767 or Short.parseShort
	 * fails.
	 */
	private short ID;
	private String label;
	private float intensity;
	private float decayRate;
	private float halfLife;
	private float threshold;
	private float thresholdWeight;
	private float saturation;
	/**
	 * Memory.updateEmotionsIntensity reads this as the moment the emotion was last active. It
	 * measures elapsed milliseconds from it and subtracts halfLife from that count, so halfLife is
	 * in milliseconds too.
	 */
	private Calendar timeAlive;
	
	
	/**
	 * Creates an Emotion with an ID, label, intensity, decay, threshold and saturation values
	 * @param ID
	 * The ID of the Emotion
	 * @param label 
	 * The type or name of emotion 
	 * @param intensity 
	 * The intensity of the emotion
	 * @param decayRate 
	 * The rate of decay for an emotion
	 * @param halfLife
	 * The half-life value for the decay of the emotion
	 * @param threshold
	 * The threshold value which drives an emotion
	 * @param thresholdWeight
	 * The threshold weight
	 * @param saturation
	 * The saturation level, the limit of emotional influence
	 * @param timeAlive
	 * The time when this emotion instance is initiated
	 */
	public Emotion(short ID, String label, float intensity, float decayRate,
			float halfLife, float threshold, float thresholdWeight, float saturation, Calendar timeAlive) {
		this.ID = ID;
		this.label = label;
		this.intensity = intensity;
		this.decayRate = decayRate;
		this.halfLife = halfLife;
		this.threshold = threshold;
		this.thresholdWeight = thresholdWeight;
		this.saturation = saturation;
		// The Calendar is stored as given, so changing it afterwards also moves this emotion's
		// time.
		this.timeAlive = timeAlive;
	}

		
	// Setters and Getters

	public short getID() {
		return ID;
	}

	/**
	 * An event affects this emotion only when Event.getEffectToEmotion equals this label exactly.
	 */
	public String getLabel() {
		return label;
	}


	public void setLabel(String label) {
		this.label = label;
	}


	public float getSaturation() {
		return saturation;
	}


	public void setSaturation(float saturation) {
		this.saturation = saturation;
	}


	public float getIntensity() {
		return intensity;
	}


	/**
	 * Sets the intensity of this Emotion
	 * @param intensity
	 * The intensity of this emotion
	 */
	public void setIntensity(float intensity) {
		this.intensity = intensity;
	}


	public float getDecayRate() {
		return decayRate;
	}


	/**
	 * Sets the rate at which this emotion fades
	 * @param decayRate
	 * The decay rate of this Emotion
	 */
	public void setDecayRate(float decayRate) {
		this.decayRate = decayRate;
	}


	public float getThreshold() {
		return threshold;
	}


	/**
	 * Sets the threshold value which drives this emotion.
	 * @param threshold
	 * The threshold value of this Emotion
	 */
	public void setThreshold(float threshold) {
		this.threshold = threshold;
	}


	public float getThresholdWeight() {
		return thresholdWeight;
	}


	public void setThresholdWeight(float thresholdWeight) {
		this.thresholdWeight = thresholdWeight;
	}


	public Calendar getTimeAlive() {
		return timeAlive;
	}


	public void setTimeAlive(Calendar timeAlive) {
		this.timeAlive = timeAlive;
	}


	public void setHalfLife(float halfLife) {
		this.halfLife = halfLife;
	}


	public float getHalfLife() {
		return halfLife;
	}
	
	
}
