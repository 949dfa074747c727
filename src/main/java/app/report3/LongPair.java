/*
 * Holds two long values with package-level write access and public getters; the no-arg constructor
 * leaves both at 0.
 */
package app.report3;

public class LongPair {
	
	long first = 0 ;
	
	long second = 0 ;

	public LongPair(long first, long second) {
		this.first = first;
		this.second = second;
	}

	public LongPair() {
	}

	/**
	 * @return second
	 */
	public long getSecond() {
		return second;
	}

	/**
	 * @return first
	 */
	public long getFirst() {
		return first;
	}
	
	
	
	

}
