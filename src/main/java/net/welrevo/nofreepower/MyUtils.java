/*
 * Turns a scoreboard team into a number by joining the decimal digits of its registered name, so
 * "red7b2" gives 72. A null team gives 0, as does a name with no digits.
 */
package net.welrevo.nofreepower;

import net.minecraft.scoreboard.Team;

public class MyUtils {
	
	static public int getTeamNumber(Team aTeam) {
		if (aTeam == null) {
			return 0;
		}
		int i = 0;
		String teamName = aTeam.func_96661_b(); //getRegisteredName
		String nb = "";
		for (int j = 0; j < teamName.length(); j++) {
			if (teamName.charAt(j) >= '0' && teamName.charAt(j) <= '9') {
				nb += teamName.charAt(j);
			}
		}
		if (nb.length() > 0) {
			i = Integer.parseInt(nb);
		}
		return i;
	}

}
