/*
 * Points server.ini at a fresh temporary kontaktpfad holding one exchange file and one other file.
 * It then starts the server and checks that the exchange file is deleted while the other one
 * stays. The real server.ini is written back in finally, even when the wait fails.
 */
package controller;

import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;

public class KontaktpfadTest {

    @Test
    public void konfigurierenDeletesOnlyTheExchangeFilesInTheKontaktpfad() throws Exception {
        byte[] serverIni = Files.readAllBytes(Paths.get("server.ini"));
        File kontaktpfad = Files.createTempDirectory("kontaktpfad").toFile();
        File antwort = new File(kontaktpfad, "spielero2server.txt");
        File notiz = new File(kontaktpfad, "notiz.txt");
        antwort.createNewFile();
        notiz.createNewFile();
        Files.write(Paths.get("server.ini"), ("<interface>FILE<interface>\r\n<kontaktpfad>" + kontaktpfad
                + "<kontaktpfad>\r\n<zugzeit>1000<zugzeit>\r\n<nameSpielerO>g1<nameSpielerO>\r\n"
                + "<nameSpielerX>g2<nameSpielerX>\r\n").getBytes(StandardCharsets.UTF_8));
        try {
            StartedServer.start();
            StartedServer.waitFor("the exchange file to be deleted", () -> !antwort.exists(), 5000);
            assertTrue(notiz.exists());
        } finally {
            Files.write(Paths.get("server.ini"), serverIni);
            // A directory can only be deleted once it is empty, so notiz goes first.
            notiz.delete();
            kontaktpfad.delete();
        }
    }
}
