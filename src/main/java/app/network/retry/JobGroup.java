package app.network.retry;

/** A keep-alive mode that a response names for its connection; the tree shows no members of it. */
public class JobGroup {
}
