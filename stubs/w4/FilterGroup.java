/* Part of the GPU filter stand-in (see BaseFilter): filters applied one after another. */
package w4;

import java.util.ArrayList;
import java.util.List;

public class FilterGroup extends BaseFilter {
    private final List<BaseFilter> filters = new ArrayList<>();

    public void addFilter(BaseFilter filter) {
        filters.add(filter);
    }

    public List<BaseFilter> getFilters() {
        return filters;
    }
}
