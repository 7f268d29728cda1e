/*
 * Holds the values of one perceived event in a plain mutable record. Memory sums importance times
 * significance into each emotion whose label equals effectToEmotion, and averages
 * significanceForSR over all events to shift relationship affinity.
 */
package galbedex.core;

/** 
 * Event class
 *
 */
public class Event {
	private float importance;
	private float significance;
	/**
	 * Compared by exact, case-sensitive equality with Emotion labels, so a value matching no label
	 * adds nothing to any emotion.
	 */
	private String effectToEmotion;
	private float significanceForSR;
	
	
	public Event(float importance, float significance, String effectToEmotion, float significanceForSR) {
		this.importance = importance;
		this.significance = significance;
		this.effectToEmotion = effectToEmotion;
		this.significanceForSR = significanceForSR;
	}

	// Setters and Getters
	public float getImportance() {
		return importance;
	}


	public void setImportance(float importance) {
		this.importance = importance;
	}


	public float getSignificance() {
		return significance;
	}


	public void setSignificance(float significance) {
		this.significance = significance;
	}


	public String getEffectToEmotion() {
		return effectToEmotion;
	}


	public void setEffectToEmotion(String effectToEmotion) {
		this.effectToEmotion = effectToEmotion;
	}

	public float getSignificanceForSR() {
		return significanceForSR;
	}


	public void setSignificanceForSR(float significanceForSR) {
		this.significanceForSR = significanceForSR;
	}
	
	
}
