/*
 * Holds one poll in memory: its creator, question, anonymity flag, vote count per answer and the
 * names of players who have voted. A poll is either built from scratch with every count at zero,
 * or read from the poll.<name> entry of the poll file. It is changed by vote and written back by
 * save into the shared main.pollConfig. Counts are stored on disk as a list of "answer;count"
 * strings.
 */
package ca.evravo.simplepoll;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

import org.bukkit.configuration.file.YamlConfiguration;

public class Poll {
	
	private String creator;
	private String question;
	private HashMap<String, Integer> answerVote;
	private ArrayList<String> voterList;
	private boolean isAnonym;
	private String name;
	
	private Main main;
	
	public Poll(String creator, String name, String question, ArrayList<String> answer, boolean anonym, Main main) {
		this.creator = creator;
		this.question = question;
		//on mais toutes les réponse dans le hashmap et leur valeur par défault (0)
		answerVote = new HashMap<>();
		for (String a : answer) {
			answerVote.put(a, 0);
		}
		voterList = new ArrayList<>();
		isAnonym = anonym;
		this.main = main;
		this.name = name;
	}
	
	public Poll(String name, Main main) {
		// Reads the file from disk rather than main.pollConfig, so it sees only what was last
		// saved.
		YamlConfiguration config = YamlConfiguration.loadConfiguration(main.pollFile);
		
		creator = config.getString("poll."+name+".creator");
		question = config.getString("poll."+name+".question");
		answerVote = new HashMap<>();
		for (String a : config.getStringList("poll."+name+".vote")) {
			// An entry such as "Yes;3" gives the answer Yes with a count of 3.
			answerVote.put(a.split(";")[0], Integer.parseInt(a.split(";")[1]));
		}
		voterList = new ArrayList<>(config.getStringList("poll."+name+".voter"));
		isAnonym = config.getBoolean("poll."+name+".anonym");
		this.main = main;
		this.name = name;
	}
	
	/**
	 * An answer that is not in the map is ignored and the voter is not recorded, so that player
	 * can still vote later.
	 */
	public void vote(String voter, String answer) {
		if (answerVote.containsKey(answer)) {
			int newCount = answerVote.get(answer);
			newCount++;
			answerVote.replace(answer, newCount);	
			voterList.add(voter);
		}
	}
	
	public boolean canVote(String voter) {
		if (!voterList.contains(voter)) {
			return true;
		}
		return false;
	}

	public boolean isAnonym() {
		return isAnonym;
	}
	
	public int nomberVoter() {
		return voterList.size();
	}

	public ArrayList<String> answer() {
		return new ArrayList<>(answerVote.keySet());
	}
	
	public int getVote(String answer) {
		return answerVote.get(answer);
	}

	/**
	 * Returns every answer tied for the highest count. For example, counts A=2, B=2, C=1 give [A,
	 * B]. Because max starts at 0, every answer is returned when nobody has voted.
	 */
	public ArrayList<String> getWinner() {
		ArrayList<String> winner = new ArrayList<>();
		int max = 0;
		for (String answer : answerVote.keySet()) {
			if (answerVote.get(answer) > max) {
				winner = new ArrayList<>(Arrays.asList(answer));
				max = answerVote.get(answer);
			}
			else if (answerVote.get(answer) == max) {
				winner.add(answer);
			}
		}
		return winner;
	}

	public void save() {
		main.pollConfig.set("poll."+name+".creator", creator);
		ArrayList<String> vote = new ArrayList<>();
		for (String answer : answerVote.keySet()) {
			vote.add(answer+";"+answerVote.get(answer));
		}
		main.pollConfig.set("poll."+name+".vote", vote);
		main.pollConfig.set("poll."+name+".question", question);
		main.pollConfig.set("poll."+name+".anonym", isAnonym);
		main.pollConfig.set("poll."+name+".voter", voterList);
		try {
			main.pollConfig.save(main.pollFile);
		} catch (IOException e) {
			System.out.println("[SimplePoll] Error saving "+main.pollFile.getName()+".yml");
			e.printStackTrace();
		}
	}
	
}
