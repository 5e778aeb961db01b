package ad.manager;

import app.main.StartRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class OverlayContainerTest {

    /**
     * hideAd (the game's focus regained) hides the ad containers, showAdContainers brings them back. The containers
     * themselves are made only for an in-app (IInApp) activity, and there AdManager4 asks for the window service by a
     * hidden name ("" here), which gives none: see the README.
     */
    @Test
    public void hideAdAndShowAdContainersSwitchTheContainerState() throws Exception {
        StartRunner.launch();
        AdManager4 manager = AdManager4.getManager();
        // the launcher is the game screen, which hides the containers when it gains focus
        assertEquals(0, manager.getContainerState());
        manager.showAdContainers();
        assertEquals(1, manager.getContainerState());
        AdManager3.getInstance4().hideAd();
        assertEquals(0, manager.getContainerState());
        manager.showAdContainers();
        assertEquals(1, manager.getContainerState());
    }
}
