package selection;

/**
 * The material picker's selection as the screens it opens reach it: the picker sets its view
 * model while it is open, and the preview's pages read and change the same selection.
 */
public class SelectionManager {
    private static final SelectionManager INSTANCE = new SelectionManager();

    /**
     * Null until setViewModel is called, so readers must handle null.
     */
    private MaterialViewModel viewModel;

    public static SelectionManager getInstance() {
        return INSTANCE;
    }

    public MaterialViewModel getViewModel() {
        return viewModel;
    }

    public void setViewModel(MaterialViewModel viewModel) {
        this.viewModel = viewModel;
    }
}
