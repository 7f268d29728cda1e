package galbedex.core;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The Memory class stores all emotional 
 * reactions and behavioural responses evoked to 
 * events and situations from the environment that
 * he has encountered recently
 *  
 */
public class Memory {
	private short ID;
	// Persistent emotions that evoke job responsibilities
	// and interrupt other processes
	private ArrayList<Emotion> emotion = new ArrayList<Emotion>();
	

	/**
	 * @param SRDataFP
	 * Store Social Relationship data back into the XML file
	 * that stores the data for social relationships
	 * between two agents
	 * @param relationship
	 * The updated Social Relationship between two agents
	 * @return
	 * False if no matching relationship is found in the file or it could not be saved, otherwise true
	 */
	public boolean saveSocialRelationshipsData(String SRDataFP, SocialRelationships relationship) {
		// A relation matches only with actorA and actorB in this order, so one stored the other
		// way round is not updated. Every matching relation is updated, and the file is rewritten
		// only if at least one matched.
		boolean found = false;
		try{
			File XMLFile = new File(SRDataFP);
			DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
			// Do not resolve external entities or DTDs
			dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			dbFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
			Document doc = dBuilder.parse(XMLFile);
			doc.getDocumentElement().normalize();
			
			// Temporary variables for easier handling
			NodeList nRelation = doc.getElementsByTagName("relation");
			
			for(int i = 0; i < nRelation.getLength(); i++) {
				Node nNode = nRelation.item(i);
				// The relation node is type of element
				if(nNode.getNodeType() == Node.ELEMENT_NODE) {
					Element eElement = (Element) nNode;		
					// Then checked if this is the relationship between the 2 agents of interest
					if(eElement.getAttribute("actorA").equals(relationship.getAgentA()) &&
							eElement.getAttribute("actorB").equals(relationship.getAgentB())) {
						found = true;
						
						eElement.setAttribute("value", String.valueOf(relationship.getValue()));
						eElement.getElementsByTagName("affinity").item(0).setTextContent(String.valueOf(relationship.getAffinity()));
						eElement.getElementsByTagName("familiarity").item(0).setTextContent(String.valueOf(relationship.getFamiliarity()));
						
						eElement.getElementsByTagName("dateFirstMet").item(0).setTextContent(String.valueOf(relationship.getTimeFirstMet().get(Calendar.DATE)));
						// Calendar.MONTH is zero-based, so the month is written as 0 to 11; March
						// is stored as 2.
						eElement.getElementsByTagName("monthFirstMet").item(0).setTextContent(String.valueOf(relationship.getTimeFirstMet().get(Calendar.MONTH)));
						eElement.getElementsByTagName("yearFirstMet").item(0).setTextContent(String.valueOf(relationship.getTimeFirstMet().get(Calendar.YEAR)));
						
						// The last-met fields take the current clock, not
						// relationship.getTimeLastMet().
						eElement.getElementsByTagName("hourLastMet").item(0).setTextContent(String.valueOf(Calendar.getInstance().get(Calendar.HOUR_OF_DAY)));
						eElement.getElementsByTagName("minuteLastMet").item(0).setTextContent(String.valueOf(Calendar.getInstance().get(Calendar.MINUTE)));
						eElement.getElementsByTagName("secondLastMet").item(0).setTextContent(String.valueOf(Calendar.getInstance().get(Calendar.SECOND)));
						eElement.getElementsByTagName("dateLastMet").item(0).setTextContent(String.valueOf(Calendar.getInstance().get(Calendar.DATE)));
						eElement.getElementsByTagName("monthLastMet").item(0).setTextContent(String.valueOf(Calendar.getInstance().get(Calendar.MONTH)));
						eElement.getElementsByTagName("yearLastMet").item(0).setTextContent(String.valueOf(Calendar.getInstance().get(Calendar.YEAR)));
						
						eElement.getElementsByTagName("maxFamiliarity").item(0).setTextContent(String.valueOf(relationship.getMaxFamiliarity()));
						eElement.getElementsByTagName("decayRate").item(0).setTextContent(String.valueOf(relationship.getDecayRate()));
						eElement.getElementsByTagName("halfLife").item(0).setTextContent(String.valueOf(relationship.getHalfLife()));
						eElement.getElementsByTagName("intentionAffinity").item(0).setTextContent(String.valueOf(relationship.getIntentionAffinity()));
						eElement.getElementsByTagName("interactionNumber").item(0).setTextContent(String.valueOf(relationship.getInteractionNumber()));
						
					}
				}
			}
			
			if(!found) {
				System.err.println("No Social Relationships data found between ID = " 
						+ relationship.getAgentA() + " ID = " + relationship.getAgentB());
				return false;
			} else {
				
				TransformerFactory transformerFactory = TransformerFactory.newInstance();
				Transformer transformer = transformerFactory.newTransformer();
				DOMSource source = new DOMSource(doc);
				// This overwrites the source file in place.
				StreamResult result = new StreamResult(new File(SRDataFP));
				transformer.transform(source, result);
			}
		} catch (Exception e) {
			// Any failure returns false, including a matched relation missing one of its child
			// tags. An exception before transform leaves the file unchanged.
			e.printStackTrace();
			return false;
		}
		return true;
	}
	
	
	/**
	 * @param emotionFP
	 * Store Emotion data back into the XML file
	 * @param id
	 * The id of the agent
	 * @param emotion
	 * The updated Emotion data for an Agent
	 * @return
	 * True or False value on whether the updating process succeed 
	 */
	public boolean saveEmotionsData(String emotionFP, String id, ArrayList<Emotion> emotion) {

		boolean found = false;
		try {
			File XMLFile = new File(emotionFP);
			DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
			// Do not resolve external entities or DTDs
			dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			dbFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
			Document doc = dBuilder.parse(XMLFile);
			doc.getDocumentElement().normalize();
			
			// Temporary variables for easier handling
			NodeList nAgent = doc.getElementsByTagName("actor");
			
			for(int i = 0; i < nAgent.getLength(); i++) {
				Node nNode = nAgent.item(i);
				// The agent node is type of element
				if(nNode.getNodeType() == Node.ELEMENT_NODE) {
					Element eElement = (Element) nNode;		
					// Then checked for Agent id
					if(eElement.getAttribute("id").equals(id)) {
						found = true;
						NodeList nEmotion = eElement.getElementsByTagName("emotion");
						
						for(int j = 0; j < nEmotion.getLength(); j++) {
							Node nEmotionNode = nEmotion.item(j);
							if(nEmotionNode.getNodeType() == Node.ELEMENT_NODE) {
								Element emotionElement = (Element) nEmotionNode;
								
								// Update all the changes to emotions
								emotionElement.setAttribute("id", String.valueOf(emotion.get(j).getID()));
								emotionElement.setAttribute("label", emotion.get(j).getLabel());						
								emotionElement.getElementsByTagName("intensity").item(0).setTextContent(String.valueOf(emotion.get(j).getIntensity()));
								emotionElement.getElementsByTagName("decayRate").item(0).setTextContent(String.valueOf(emotion.get(j).getDecayRate()));
								emotionElement.getElementsByTagName("halfLife").item(0).setTextContent(String.valueOf(emotion.get(j).getHalfLife()));
								emotionElement.getElementsByTagName("threshold").item(0).setTextContent(String.valueOf(emotion.get(j).getThreshold()));
								emotionElement.getElementsByTagName("thresholdWeight").item(0).setTextContent(String.valueOf(emotion.get(j).getThresholdWeight()));
								emotionElement.getElementsByTagName("saturation").item(0).setTextContent(String.valueOf(emotion.get(j).getSaturation()));								
								
								// A new date is registered to this emotion
								emotionElement.getElementsByTagName("yearLastActive").item(0).setTextContent(String.valueOf(Calendar.getInstance().get(Calendar.YEAR)));
								// The month is saved zero-based, the same form loadEmotionsData
								// passes back to Calendar.set, so neither side shifts it.
								emotionElement.getElementsByTagName("monthLastActive").item(0).setTextContent(String.valueOf(Calendar.getInstance().get(Calendar.MONTH)));
								emotionElement.getElementsByTagName("dayLastActive").item(0).setTextContent(String.valueOf(Calendar.getInstance().get(Calendar.DATE)));
								emotionElement.getElementsByTagName("hourLastActive").item(0).setTextContent(String.valueOf(Calendar.getInstance().get(Calendar.HOUR_OF_DAY)));
								emotionElement.getElementsByTagName("minuteLastActive").item(0).setTextContent(String.valueOf(Calendar.getInstance().get(Calendar.MINUTE)));
								emotionElement.getElementsByTagName("secondLastActive").item(0).setTextContent(String.valueOf(Calendar.getInstance().get(Calendar.SECOND)));
							}
						}
					}
				}
			}
			
			if(!found) {
				System.err.println("No Emotion data found for Agent with ID = " + id + "\n");
				return false;
			} else {
				
				TransformerFactory transformerFactory = TransformerFactory.newInstance();
				Transformer transformer = transformerFactory.newTransformer();
				DOMSource source = new DOMSource(doc);
				StreamResult result = new StreamResult(new File(emotionFP));
				transformer.transform(source, result);
			}
			
		} catch(Exception e){
			e.printStackTrace();
			return false;
		}
		return true;
	}
	
	
	/**
	 * @param emotionFP
	 * Load Emotion data from an XML file that 
	 * stores the data for emotions held by the Agent
	 * @param id
	 * The id of the agent
	 * @return
	 * Emotion data stored in the XML file
	 */
	public ArrayList<Emotion> loadEmotionsData(String emotionFP, String id) {
		
		// The field is replaced before parsing. After a failure it holds an empty or partial list
		// even though null is returned.
		this.emotion = new ArrayList<Emotion>();
		try{
			File XMLFile = new File(emotionFP);
			DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
			// Do not resolve external entities or DTDs
			dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			dbFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
			Document doc = dBuilder.parse(XMLFile);
			doc.getDocumentElement().normalize();
			
			// Temporary variables for easier handling
			NodeList nAgent = doc.getElementsByTagName("actor");
			
			for(int i = 0; i < nAgent.getLength(); i++) {
				Node nNode = nAgent.item(i);
				// The agent node is type of element
				if(nNode.getNodeType() == Node.ELEMENT_NODE) {
					Element eElement = (Element) nNode;		
					// Then checked for Agent id
					if(eElement.getAttribute("id").equals(id)) {
						
						NodeList nEmotion = eElement.getElementsByTagName("emotion");
						
						for(int j = 0; j < nEmotion.getLength(); j++) {
							Node nEmotionNode = nEmotion.item(j);
							if(nEmotionNode.getNodeType() == Node.ELEMENT_NODE) {
								Element emotionElement = (Element) nEmotionNode;
								
								Calendar tempDate = new GregorianCalendar();
								// The month comes from saveEmotionsData already zero-based and is
								// used as is. Milliseconds keep their current value, since this
								// set call does not touch them.
								tempDate.set(Integer.parseInt(emotionElement.getElementsByTagName("yearLastActive").item(0).getTextContent()),
										Integer.parseInt(emotionElement.getElementsByTagName("monthLastActive").item(0).getTextContent()),
										Integer.parseInt(emotionElement.getElementsByTagName("dayLastActive").item(0).getTextContent()),
										Integer.parseInt(emotionElement.getElementsByTagName("hourLastActive").item(0).getTextContent()),
										Integer.parseInt(emotionElement.getElementsByTagName("minuteLastActive").item(0).getTextContent()),
										Integer.parseInt(emotionElement.getElementsByTagName("secondLastActive").item(0).getTextContent()));
								
								Emotion tempE = new Emotion(Short.parseShort(emotionElement.getAttribute("id")),
										emotionElement.getAttribute("label"),
										Float.parseFloat(emotionElement.getElementsByTagName("intensity").item(0).getTextContent()),
										Float.parseFloat(emotionElement.getElementsByTagName("decayRate").item(0).getTextContent()),
										Float.parseFloat(emotionElement.getElementsByTagName("halfLife").item(0).getTextContent()),
										Float.parseFloat(emotionElement.getElementsByTagName("threshold").item(0).getTextContent()),
										Float.parseFloat(emotionElement.getElementsByTagName("thresholdWeight").item(0).getTextContent()),
										Float.parseFloat(emotionElement.getElementsByTagName("saturation").item(0).getTextContent()),
										tempDate);
								
								this.emotion.add(j, tempE);
							}
						}
					}
				}
			}
			
			// Null is returned, never an empty list, when the id is missing or has no emotions.
			if(this.emotion.isEmpty()) {
				return null;
			}
			
		} catch(Exception e){
			e.printStackTrace();
			return null;
		}
		// Returns the field itself, so the caller and this Memory share one list.
		return this.emotion;
	}
	

	/**
	 * Update the intensity level for all emotions
	 * @param emotions
	 * An arraylist of emotions for an agent
	 * @param relationship
	 * An instance of the agent's Social Relationship with a
	 * different agent  
	 * @param personality
	 * The personality of this agent  
	 * @param events
	 * A list of events this agent has perceived
	 * @return
	 * The updated intensity of the last emotion in the list
	 */
	public float updateEmotionsIntensity(ArrayList<Emotion> emotions, SocialRelationships relationship,
			Personality personality, ArrayList<Event> events) {

		// No emotion is modified. Each pass overwrites tempIntensity, so only the last emotion's
		// result is returned, and 0 for an empty list.
		float tempIntensity = 0;
		
		for(Emotion tempEmotion : emotions) {
			
			float allEventVal = 0;
			float currentEIntensity = 0;
			// Time in milliseconds since this emotion was last active
			float time = Calendar.getInstance().getTimeInMillis() - tempEmotion.getTimeAlive().getTimeInMillis();
			
			
			//reference to interested event occurred
			for(Event event : events) {
				if(tempEmotion.getLabel().equals(event.getEffectToEmotion())) {
					allEventVal += event.getImportance() * event.getSignificance();
				}
			}
				
			// tempPow = a * (time - halfLife)
			float tempPow = tempEmotion.getDecayRate() * (time - tempEmotion.getHalfLife());
			// tempDecayFunction = 1 + e^tempPow
			float tempDecay = 1 + (float)Math.pow(Math.E, tempPow); 
			
			float dynamicThreshold = tempEmotion.getThreshold() * relationship.getValue();
				
				// The branch follows the sign of the summed events, not of the result; with no
				// matching events the sum is 0 and the positive branch runs. Example: events 0.6
				// plus extraversion 0.5 times weight 0.4 gives 0.8. Halved at halfLife that is
				// 0.4, and minus threshold 0.1 plus current intensity 0.2 gives 0.5, kept in [0,
				// 1].
				if(allEventVal >= 0){
					
					//then the current positive emotion intensity cannot exceed 1
					currentEIntensity = ((allEventVal + (personality.getExtraversion() * personality.getWeight())) / tempDecay) - tempEmotion.getThreshold();
					tempIntensity = Math.min(1, Math.max(0, (currentEIntensity + tempEmotion.getIntensity())));
				}
				else{		
					currentEIntensity = ((allEventVal - (personality.getNeuroticism() * personality.getWeight())) / tempDecay) - tempEmotion.getThreshold();
					//then the current negative emotion intensity cannot go under -1
					tempIntensity = Math.max(-1, Math.min(0,(currentEIntensity + tempEmotion.getIntensity())));
				}
			
		}	
			
		return tempIntensity;
	}
	

	/**
	 * Update the Familiarity (which is a long-term memory effect)
	 * on the Social Relationship between two agents
	 * @param relationship
	 * An instance of the agent's Social Relationship with a
	 * different agent  
	 * @param numberOfInteraction
	 * The number of interactions that had occurred between the two agents
	 * @return
	 * The new Familiarity level between the two agents
	 */
	public float updateSRFamiliarity(SocialRelationships relationship, float numberOfInteraction) {
		
		// This is the ratio of interactions to maxFamiliarity, capped at 1 but with no lower
		// bound; 4 past plus 1 new over 10 gives 0.5.
		return Math.min(1, ((relationship.getInteractionNumber() + numberOfInteraction ) / relationship.getMaxFamiliarity()));
	}
	

	/**
	 * Update the Familiarity (which is a long-term memory effect)
	 * on the Social Relationship between two agents
	 * @param relationship
	 * An instance of the agent's Social Relationship with a
	 * different agent  
	 * @return
	 * The new Familiarity level between the two agents
	 */
	public float updateSRFamiliarity(SocialRelationships relationship) {
		
		//when you meet that person this increases by 1(so familiarity increases only if you actively see that person).
		return Math.min(1, ((relationship.getInteractionNumber() + 1) / relationship.getMaxFamiliarity()));
	}
	
	
	/**
	 * Update the Affinity (which is short-term memory effect evoked by emotions aroused at the time of interaction)
	 * on the Social Relationship between two agents
	 * @param relationship
	 * An instance of the agent's Social Relationship with a
	 * different agent  
	 * @param emotions
	 * An arraylist of emotions for an agent
	 * @param events
	 * A list of events this agent has perceived
	 * @return
	 * The new Affinity level between the two agents
	 */
	public float updateSRAffinity(SocialRelationships relationship, ArrayList<Emotion> emotions, ArrayList<Event> events) {
				
		float tempAffinity = 0; 
		float eNegative = 0;
		float ePositive = 0;
		float countEPositive = 0;
		float importanceEventVal = 0;
		float tempIntensity = 0;
		
		for(Emotion tempEmotion : emotions) {
			// An intensity of zero counts as positive.
			if(tempEmotion.getIntensity() >= 0){
				ePositive += tempEmotion.getIntensity();
				countEPositive++;
			} else{
				eNegative += tempEmotion.getIntensity();
			}
		}
		
		for(Event tempEvent : events){
			importanceEventVal += tempEvent.getSignificanceForSR();
		}
		
		// Each average guards its empty case: no events gives 0, and a side with no emotions gives
		// 0.
		importanceEventVal = events.isEmpty() ? 0 : importanceEventVal / events.size();
		ePositive = countEPositive > 0 ? ePositive / countEPositive : 0;
		eNegative = countEPositive < emotions.size() ? eNegative / ( emotions.size() - countEPositive ) : 0;
		
		// choose the stronger of the average positive and the average negative intensity
		tempIntensity = ePositive >= -eNegative ? ePositive : eNegative;
		
		// the updated affinity value is based on the chosen emotional intensity
		tempAffinity = relationship.getAffinity() + importanceEventVal * tempIntensity; 
		
		// Example: intensities 0.6, 0.2 and -0.5 average to 0.4 and -0.5, so -0.5 is chosen, while
		// ties go positive. Events with significanceForSR 0.4 and 0.8 average 0.6, so affinity 0.3
		// + 0.6 * -0.5 = 0.0. The two branches together clamp to [-1, 1].
		if(tempAffinity >= 0){
			tempAffinity = Math.min(1, Math.max(0, tempAffinity));
		}else{
			tempAffinity = Math.max(-1, Math.min(0, tempAffinity));
		}

		return tempAffinity;
	}
	
	
	/**
	 * @param relationship
	 * An instance of the agent's Social Relationship with a
	 * different agent
	 * @return
	 * The new Social Relationship status between two agents
	 */
	public float updateSocialRelationship(SocialRelationships relationship) {
		float tempDecay;
		float tempSR;
		float tempPow;
		// Elapsed milliseconds since the last meeting, held in a float.
		float time = Calendar.getInstance().getTimeInMillis() - relationship.getTimeLastMet().getTimeInMillis();
		
		tempPow = (time - relationship.getHalfLife()) * relationship.getDecayRate();
		// tempDecay = 1 + e^tempPow
		tempDecay = 1 + (float) Math.pow(Math.E, tempPow);
		// Update Social Relationship
		tempSR = ((relationship.getFamiliarity() * relationship.getAffinity() * relationship.getIntentionAffinity()) / tempDecay) + relationship.getValue();
		// The result is returned, not stored. The decayed term, halved when time equals halfLife,
		// is added to the current value and the sum clamped to [-1, 1].
		if(tempSR >= 0){
			tempSR = Math.min(1, Math.max(0, tempSR));
		}else{
			tempSR = Math.max(-1, Math.min(0, tempSR));
		}
		
		return tempSR;
	}
	
}
