package ad.mediation.agent;

/**
 * Common base of the agent callback classes.
 */
public class SdkBase {

    /** Handles the code of a timed-out ad; an agent overrides it. */
    public void handleCode(int code){
    }
}
