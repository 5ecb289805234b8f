package app.home.page;

/**
 * 每个页面对应的权重.
 *
 */
public interface PageSource {
    /**
     * getPageWeight takes positions from 0 to getCount() minus one.
     */
    int getCount();

    /**
     * 指定页面对应的权重.
     *
     * @param position 页面索引
     */
    int getPageWeight(int position);
}
