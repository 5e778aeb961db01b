package ad.mediation.agent;

/**
 * Common base of the agent callback classes.
 */
public class SdkBase {

    /** Always throws a NullPointerException. */
    public void handleCode(int code){
        throw null;
    }
}
