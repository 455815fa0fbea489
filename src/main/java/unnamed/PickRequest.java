package unnamed;

/** What a file picker is asked for: files whose name fits filter (such as "*.hsts"), or any file. */
public class PickRequest {
    public String filter;

    public PickRequest withFilter(String filter) {
        this.filter = filter;
        return this;
    }
}
