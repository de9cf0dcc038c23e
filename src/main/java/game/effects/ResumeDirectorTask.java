package game.effects;

public class ResumeDirectorTask implements Runnable {
    public final HintTargetAction hintTarget;

    public ResumeDirectorTask(HintTargetAction hintTarget) {
        this.hintTarget = hintTarget;
    }

    @Override
    public void run() {
        // This Runnable form lets resuming the chain be scheduled as an action.
        hintTarget.finisher.runNext(null);
    }
}
