package login;

/**
 * The SIM's carrier as the one-click login reads it: operatorType 1 China Mobile, 2 China Unicom,
 * 3 China Telecom, 0 none or another; subType the carrier's own sub-type, 0 when not known.
 */
public class OperatorInfo {
    /**
     * Both fields are final, so each instance is a snapshot taken when read.
     */
    public final int operatorType;
    public final int subType;

    public OperatorInfo(int operatorType, int subType) {
        this.operatorType = operatorType;
        this.subType = subType;
    }
}
