package upload.task;

/**
 * The compound step of an MV contribution (business MvContribute), at the top of its upload bus;
 * whether it succeeded is what VideoUploader.isCompoundVideoTaskSucceed reports.
 */
public class CompoundVideoTask2 extends CompoundVideoTask {

    /**
     * Sets the business type, just as setBusiness2 does.
     */
    public void setBusiness3(String business) {
        setBusiness2(business);
    }
}
