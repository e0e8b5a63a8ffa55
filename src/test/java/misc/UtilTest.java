/*
 * Runs Util.main and compares the exchange files it writes; the After method deletes them after
 * each test.
 */
package misc;

import static org.junit.Assert.assertEquals;

import controller.StartedServer;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Test;

public class UtilTest {

    @After
    public void deleteFiles() {
        StartedServer.deleteExchangeFiles();
    }

    @Test
    public void mainWritesTheServerFileNamedByPusherServerActionsOIni() throws Exception {
        Util.main(new String[0]);

        assertEquals("<?xml version='1.0' encoding='utf-8'?><content><freigabe>false</freigabe>\r\n"
                + "<satzstatus>murks</satzstatus>\r\n<gegnerzug>3</gegnerzug>\r\n<sieger>Buerste</sieger>\r\n</content>",
                new String(Files.readAllBytes(StartedServer.exchangeFile("server2spielerO.txt").toPath()),
                        StandardCharsets.UTF_8));
        // length() is 0 for an empty file and for an absent one alike, so this checks only that
        // nothing was written for X.
        assertEquals(0, StartedServer.exchangeFile("server2spielerX.txt").length());
    }
}
