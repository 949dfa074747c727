package adapter;

/**
 * The sub-row splitter that a lyric template hands the effect engine with its krc parameters
 * (SVAEKrcParam._subRowSplit): its class tells the engine how to split a lyric row into sub-rows.
 */
public class AccountListAdapter {
}
