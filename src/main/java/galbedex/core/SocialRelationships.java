package galbedex.core;

import java.io.File;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The Social Relationship of one Agent towards another Agent
 *
 */
public class SocialRelationships {
	// The ID of the agent this relationship belongs to
	private String agentA;
	// The ID of the other agent
	private String agentB;
	// The status of the Social Relationship
	private float value;
	// Short-term memory effect evoked by emotions at the time of interaction
	private float affinity;
	// Long-term memory effect from the number of interactions
	private float familiarity;
	private Calendar timeFirstMet;
	private Calendar timeLastMet;
	private float maxFamiliarity;
	private float decayRate;
	private float halfLife;
	private float intentionAffinity;
	private float interactionNumber;


	/**
	 * @param SRDataFP
	 * Load Social Relationship data from the XML file that stores
	 * the data for social relationships between two agents
	 * @param agentA
	 * The id of the agent this relationship belongs to
	 * @param agentB
	 * The id of the other agent
	 */
	public SocialRelationships(String SRDataFP, String agentA, String agentB) {
		// Any failure here (missing file, missing child element, unparsable number) is printed,
		// not thrown; fields not yet read keep their defaults of 0 or null.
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
			
			// Only the direction actorA = agentA and actorB = agentB matches, so a reversed pair
			// is not found. If several relations match, the last one wins.
			for(int i = 0; i < nRelation.getLength(); i++) {
				Node nNode = nRelation.item(i);
				// The relation node is type of element
				if(nNode.getNodeType() == Node.ELEMENT_NODE) {
					Element eElement = (Element) nNode;		
					// Then checked if this is the relationship between the 2 agents of interest
					if(eElement.getAttribute("actorA").equals(agentA) &&
							eElement.getAttribute("actorB").equals(agentB)) {
						
						this.agentA = eElement.getAttribute("actorA");
						this.agentB = eElement.getAttribute("actorB");
						setValue(Float.parseFloat(eElement.getAttribute("value")));
						// item(0) is the first such element inside this relation. If it is
						// missing, this throws and is caught below.
						setAffinity(Float.parseFloat(eElement.getElementsByTagName("affinity").item(0).getTextContent()));
						setFamiliarity(Float.parseFloat(eElement.getElementsByTagName("familiarity").item(0).getTextContent()));
						
						timeFirstMet = new GregorianCalendar();
						// Calendar months are zero-based, so the stored month number is read with
						// 0 as January. Hour, minute, second and milliseconds are not set and keep
						// the time of day at which this object was built.
						timeFirstMet.set(Integer.parseInt(eElement.getElementsByTagName("yearFirstMet").item(0).getTextContent()),
								Integer.parseInt(eElement.getElementsByTagName("monthFirstMet").item(0).getTextContent()),
								Integer.parseInt(eElement.getElementsByTagName("dateFirstMet").item(0).getTextContent()));
						
						timeLastMet = new GregorianCalendar();
						// The hour is set as hour of day (0 to 23) in the default time zone.
						// Milliseconds keep the value from construction.
						timeLastMet.set(Integer.parseInt(eElement.getElementsByTagName("yearLastMet").item(0).getTextContent()),
								Integer.parseInt(eElement.getElementsByTagName("monthLastMet").item(0).getTextContent()),
								Integer.parseInt(eElement.getElementsByTagName("dateLastMet").item(0).getTextContent()),
								Integer.parseInt(eElement.getElementsByTagName("hourLastMet").item(0).getTextContent()),
								Integer.parseInt(eElement.getElementsByTagName("minuteLastMet").item(0).getTextContent()),
								Integer.parseInt(eElement.getElementsByTagName("secondLastMet").item(0).getTextContent()));
						
						maxFamiliarity = Float.parseFloat(eElement.getElementsByTagName("maxFamiliarity").item(0).getTextContent());
						decayRate = Float.parseFloat(eElement.getElementsByTagName("decayRate").item(0).getTextContent());
						halfLife = Float.parseFloat(eElement.getElementsByTagName("halfLife").item(0).getTextContent());
						intentionAffinity = Float.parseFloat(eElement.getElementsByTagName("intentionAffinity").item(0).getTextContent());
						// The count is kept as a float, so it is written back and compared as a
						// float.
						setInteractionNumber(Float.parseFloat(eElement.getElementsByTagName("interactionNumber").item(0).getTextContent()));
					}
				}
			}
			// In case no relationship between these agents is found in the XML
			if(this.getAgentA() == null) {
				System.err.println("No Social Relationships data found between ID = " + agentA + " ID = " + agentB);
			}
		} catch(Exception e){
			e.printStackTrace();
		}
	}


	// Setters and Getters
	public String getAgentA() {
		return agentA;
	}


	public String getAgentB() {
		return agentB;
	}


	public float getValue() {
		return value;
	}


	public void setValue(float value) {
		this.value = value;
	}


	public float getAffinity() {
		return affinity;
	}


	public void setAffinity(float affinity) {
		this.affinity = affinity;
	}


	public float getFamiliarity() {
		return familiarity;
	}


	public void setFamiliarity(float familiarity) {
		this.familiarity = familiarity;
	}


	public Calendar getTimeFirstMet() {
		return timeFirstMet;
	}


	public Calendar getTimeLastMet() {
		return timeLastMet;
	}


	public float getMaxFamiliarity() {
		return maxFamiliarity;
	}


	public float getDecayRate() {
		return decayRate;
	}


	public float getHalfLife() {
		return halfLife;
	}


	public float getIntentionAffinity() {
		return intentionAffinity;
	}


	public float getInteractionNumber() {
		return interactionNumber;
	}


	/**
	 * Sets the number of interactions, each meeting adds 1
	 * @param interactionNumber
	 * The number of interactions between the two agents
	 */
	public void setInteractionNumber(float interactionNumber) {
		this.interactionNumber = interactionNumber;
	}


}
