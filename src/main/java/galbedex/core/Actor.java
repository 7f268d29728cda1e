package galbedex.core;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Actor class stores all the information and data required
 * for an Agent  
 *
 */

public class Actor {
	// File path for XML file that contains information regarding Agents
	private String actorDataFP;
	// The ID of the agent
	private String ID;
    // The name of the Agent Arraylist<0=First Name, 1=Last Name>
    private ArrayList<String> name = new ArrayList<String>();
    // The Gender the Agent
    private String gender;
    // The date of birth of the agent Calendar<year, month, day>
    private Calendar DOB;

    // An agent's personality containing all the agent OCEAN
    private Personality personality;
    // An agent's Short Term Memory from all his emotional 
 	// reactions and behavioural responses evoked to 
 	// events and situations from the environment that
 	// he has encountered recently
 	private Memory memory;
 	// Persistent emotions that evoke job responsibilities
 	// and interrupt other processes
 	private ArrayList<Emotion> emotion = new ArrayList<Emotion>();
 	// Social Relationship between two Agents
 	private SocialRelationships relationships;
 	// File path for XML file that contains information regarding Dialogues for each Agents
 	private String dialogueFP;
 	
	

	/**
	 * @param actorDataFP
	 * Load Actor data from XML file that stores the Agent data
	 * @param id
	 * The id of the Agent
	 */
	public Actor(String actorDataFP, String emotionDataFP, String SRDataFP, String id) {
		// Any exception while reading the agent file is only printed, including an unsupported
		// parser feature or a missing child tag that makes item(0) null. The constructor then
		// still loads emotions, with the agent fields left null.
		try{
			File XMLFile = new File(actorDataFP);
			DocumentBuilderFactory dbFactory = DocumentBuilderFactory.newInstance();
			// Do not resolve external entities or DTDs
			dbFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
			dbFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			dbFactory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			DocumentBuilder dBuilder = dbFactory.newDocumentBuilder();
			Document doc = dBuilder.parse(XMLFile);
			doc.getDocumentElement().normalize();
			
			// Temporary variables for easier handling
			NodeList nAgent = doc.getElementsByTagName("agent");
			
			// Every agent element is checked. If an ID appears more than once, the last match
			// overwrites the fields set by earlier ones.
			for(int i = 0; i < nAgent.getLength(); i++) {
				Node nNode = nAgent.item(i);
				// The agent node is type of element
				if(nNode.getNodeType() == Node.ELEMENT_NODE) {
					Element eElement = (Element) nNode;		
					// Then checked for Agent id
					if(eElement.getAttribute("id").equals(id)) {
						
						setID(eElement.getAttribute("id"));	
						
						ArrayList<String> tempName = new ArrayList<String>();						
						tempName.add(0, eElement.getElementsByTagName("firstname").item(0).getTextContent());
						tempName.add(1, eElement.getElementsByTagName("lastname").item(0).getTextContent());
						setName(tempName);
						
						Calendar tempDate = new GregorianCalendar();
						// The file holds months as 1 to 12, and Calendar months start at 0, so
						// monthbirth 3 becomes Calendar.MARCH. set(year, month, day) keeps the
						// hour, minute, second and milliseconds of the moment the Actor was built.
						tempDate.set(Integer.parseInt(eElement.getElementsByTagName("yearbirth").item(0).getTextContent()),
								Integer.parseInt(eElement.getElementsByTagName("monthbirth").item(0).getTextContent()) - 1,
								Integer.parseInt(eElement.getElementsByTagName("datebirth").item(0).getTextContent()));
						setDOB(tempDate);
						
						setGender(eElement.getElementsByTagName("gender").item(0).getTextContent());
						
						personality = new Personality(Float.parseFloat(eElement.getElementsByTagName("openness").item(0).getTextContent()),
										Float.parseFloat(eElement.getElementsByTagName("conscientiousness").item(0).getTextContent()),
										Float.parseFloat(eElement.getElementsByTagName("extraversion").item(0).getTextContent()),
										Float.parseFloat(eElement.getElementsByTagName("agreeableness").item(0).getTextContent()),
										Float.parseFloat(eElement.getElementsByTagName("neuroticism").item(0).getTextContent()),
										Float.parseFloat(eElement.getElementsByTagName("pWeight").item(0).getTextContent()));		
						
						setDialogueFP(eElement.getElementsByTagName("dialogueFP").item(0).getTextContent());
						// --------------------- NOTE: HARDCODED for Social Relationships
						String otherAgentId = "P1";
						relationships = new SocialRelationships(SRDataFP, id, otherAgentId);
					}
				}
			}
			// In case no Agent with this ID is found in the Agent Data XML
			if(this.getID() == null) {
				// This exits the whole JVM, not just the constructor. A parse failure never
				// reaches this check, because the exception jumps straight to the catch.
				System.err.println("No Agent data found with ID = " + id + "\n");
				System.exit(1);
			}
		} catch(Exception e){
			e.printStackTrace();
		}
		// Get the Emotion data from file
		memory = new Memory();
		// This runs even when the agent data failed to load. loadEmotionsData returns null when
		// the agent has no emotions or the file cannot be read, so getEmotions may return null.
		emotion = memory.loadEmotionsData(emotionDataFP, id);
		// In case no Emotion data is found for this Agent
		if(emotion == null) {
			System.err.println("No Emotion data found for Agent with ID = " + id + "\n");
		}
	}

	
	// Setters and Getters
	public String getID() {
		return ID;
	}


	public void setID(String ID) {
		this.ID = ID;
	}


	/**
	 * Returns the live list, so changes made by the caller alter this Actor's name.
	 */
	public ArrayList<String> getName() {
		return name;
	}

	
	/**
	 * This inserts at positions 0 and 1 instead of replacing. On a list that already holds names,
	 * the old ones are pushed to index 2 and 3.
	 */
	public void setName(String fName, String lName) {
		this.name.add(0, fName);
		this.name.add(1, lName);
	}

	
	/**
	 * The caller's list itself is kept, so later changes to it show through getName.
	 */
	public void setName(ArrayList<String> name) {
		this.name = name;
	}

	
	public String getGender() {
		return gender;
	}

	
	public void setGender(String gender) {
		this.gender = gender;
	}

	
	public Calendar getDOB() {
		return DOB;
	}


	public void setDOB(Calendar DOB) {
		this.DOB = DOB;
	}
	
	
	public Personality getPersonality() {
		return personality;
	}


	public Memory getMemory() {
		return memory;
	}


	public ArrayList<Emotion> getEmotions() {
		return emotion;
	}


	public SocialRelationships getRelationships() {
		return relationships;
	}


	public String getDialogueFP() {
		return dialogueFP;
	}


	public void setDialogueFP(String dialogueFP) {
		this.dialogueFP = dialogueFP;
	}
	

}
