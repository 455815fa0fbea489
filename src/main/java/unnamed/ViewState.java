package unnamed;

/** The state a presenter's view is in. */
public class ViewState {
}
