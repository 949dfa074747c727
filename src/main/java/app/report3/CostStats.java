/*
 * Holds timing statistics: the start and end of a time window in milliseconds, the smallest and
 * largest cost, the number of samples and their total cost. The fields have package access, so
 * classes in app.report3 can write them directly, while other code can only read them through the
 * getters.
 */
package app.report3;

/**
 * 用于性能统计信息。
 *
 */
public class CostStats {

	/**
	 * 开始时间
	 */
	long startMillis = 0 ;

	/**
	 * 结束时间
	 */
	long endMillis = 0 ;

	/**
	 * 最小值
	 */
	long minCost = 0 ;

	/**
	 * 最大值
	 */
	long maxCost = 0 ;

	/**
	 * 总次数
	 */
	long totalCount = 0 ;

	/**
	 * 总时间
	 */
	long totalCost = 0 ;

	/**
	 * Arguments are stored in the order given, with no check that minCost ≤ maxCost or that
	 * startMillis ≤ endMillis.
	 */
	public CostStats(long startMillis, long endMillis, long minCost, long maxCost, long totalCount, long totalCost) {
		this.startMillis = startMillis;
		this.endMillis = endMillis;
		this.minCost = minCost;
		this.maxCost = maxCost;
		this.totalCount = totalCount;
		this.totalCost = totalCost;
	}

	/**
	 * Leaves every field at 0.
	 */
	public CostStats() {
	}

	/**
	 * @return endMillis
	 */
	public long getEndMillis() {
		return endMillis;
	}

	/**
	 * @return startMillis
	 */
	public long getStartMillis() {
		return startMillis;
	}

	/**
	 * @return totalCost
	 */
	public long getTotalCost() {
		return totalCost;
	}

	/**
	 * @return totalCount
	 */
	public long getTotalCount() {
		return totalCount;
	}

	/**
	 * @return minCost
	 */
	public long getMinCost() {
		return minCost;
	}

	/**
	 * @return maxCost
	 */
	public long getMaxCost() {
		return maxCost;
	}
	
	
}
