/*
 * Holds two plain int counters for one entity's animation: the current frame and the time since
 * the last animation. Both start at zero, and the setters overwrite them with no range check, so
 * callers must keep them valid.
 */
package quanorio;

/**
 * holder class for animation ints for entity
 *
 */
public class EntityAnimation {

    private int currentFrame;
    private int ticksSinceAnimation;

    public EntityAnimation() {
        currentFrame = 0;
        ticksSinceAnimation = 0;
    }

    public int getCurrentAnimationFrame() {
        return this.currentFrame;
    }

    public int getTimeSinceLastAnimation() {
        return this.ticksSinceAnimation;
    }

    public void setCurrentAnimationFrame(int newFrame) {
        this.currentFrame = newFrame;
    }

    public void setTimeSinceLastAnimation(int time) {
        this.ticksSinceAnimation = time;
    }

}
