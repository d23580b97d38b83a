package callbacks;

import w4.BaseFilter;

/** The filter that leaves the picture as it is. */
public class NoFilterEffect extends BaseFilter {
}
