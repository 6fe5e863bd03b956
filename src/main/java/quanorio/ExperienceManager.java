/*
 * Converts between a player's level-plus-progress display and one experience total, using three
 * quadratic formulas for levels 0–15, 16–30 and 31 and up. getTotalExperience reads level and
 * progress from the wrapped Player. setTotalExperience inverts the matching quadratic to write
 * them back; it also reads ASManager.toggle and may flip CreatorMenu.toggle.
 */
package quanorio;

import java.math.BigDecimal;

import org.bukkit.entity.Player;

public class ExperienceManager
{

    private final Player player;
    
    public ExperienceManager(final Player player) {
        this.player = player;
    }
    
    /**
     * The total is the cost of all whole levels plus progress times the cost of the current level,
     * each part rounded up. Example at level 10 with progress 0.5: 100 + 60 = 160, plus ceil(0.5 ×
     * 27) = 14, giving 174.
     */
    public int getTotalExperience() {
        int returnValue = 0;
    	int level = this.player.getLevel();
        if(level >= 0 && level <=15) {
            // Going through Float.toString keeps the float's short decimal form, so 0.1f becomes
            // 0.1 rather than the widened 0.10000000149..., which could change what Math.ceil
            // returns.
            returnValue = (int)(Math.ceil(Math.pow(level,2) + (6 * level)) + Math.ceil(Double.parseDouble(Float.toString(this.player.getExp())) * ((2 * level) + 7)));
        } else if (level > 15 && level <= 30) {
            returnValue = (int)(Math.ceil((2.5 * Math.pow(level,2) - (40.5 * level) + 360)) + Math.ceil(Double.parseDouble(Float.toString(this.player.getExp())) * ((5 * level) - 38)));
        } else {
            returnValue = (int)(Math.ceil((4.5 * Math.pow(level,2) - (162.5 * level) + 2220) + Math.ceil((Double.parseDouble(Float.toString(this.player.getExp())) * ((9 * level) - 158)))));
        }
        return returnValue;
    }
    
    public void setTotalExperience(final int exp) {
        boolean toggle = ASManager.toggle;
    	// 352 is the total at level 16 (256 + 96) and 1507 the total at level 31 under the third
    	// formula, so each range hands over where the next formula starts.
    	if(exp>=0 && exp < 352) {
            final int a = 1;
            final int b = 6;
            // The cast comes before the integer division. Example: exp 100 gives sqrt(36 + 400) ≈
            // 20.88, (int) 14.88 = 14, 14 / 2 = 7, and progress is (100 − 91) / 21 ≈ 0.4286.
            int level = (int) (-b + (Math.sqrt(Math.pow(b, 2) - (4 * a * -(exp)))))/(2*a);
            float progress = (float)(exp - ((int) (Math.pow(level, 2) + (6 * level))))/((2 * level) + 7);
            final BigDecimal bigDecimal = new BigDecimal(Float.toString(progress));
            // Rounding mode 5 is BigDecimal.ROUND_HALF_DOWN, so progress keeps two places: 0.4286
            // becomes 0.43.
            progress = bigDecimal.setScale(2, 5).floatValue();
            this.player.setLevel(level);
            this.player.setExp(progress);
            // With ASManager.toggle set, CreatorMenu.toggle is flipped and control runs on into
            // the later blocks instead of returning.
            if(!toggle) {
            	return;	
            } else {
            	CreatorMenu.toggle=!CreatorMenu.toggle;
            }
        } 
        
        if(exp>=352 && exp < 1507){
            final double a = 2.5;
            final double b = -40.5;
            int level = (int) Math.floor((-b + (Math.sqrt((Math.pow(b, 2) - (4* a* (-exp + 360))))))/(2*a));
            float progress = (float)(exp - ((int) ((2.5*Math.pow(level, 2)) - (40.5 * level) + 360)))/((5*level) - 38);
            final BigDecimal bigDecimal = new BigDecimal(Float.toString(progress));
            progress = bigDecimal.setScale(2, 5).floatValue();
            this.player.setLevel(level);
            this.player.setExp(progress);
            if(!toggle) {
            	return;	
            }
        } 
        // Totals of 1507 and above come straight here; the earlier blocks reach it only when the
        // toggle stops them returning.
        double a = 4.5;
        double b = -162.5;
        int level = (int) Math.floor((-b + (Math.sqrt((Math.pow(b, 2) - (4* a* (-exp + 2220))))))/(2*a));
        float progress = (float)(exp - ((int) ((4.5*Math.pow(level, 2)) - (162.5 * level) + 2220)))/((9*level) - 158);
        final BigDecimal bigDecimal = new BigDecimal(Float.toString(progress));
        progress = bigDecimal.setScale(2, 5).floatValue();
        this.player.setLevel(level);
        this.player.setExp(progress);
    }
}
