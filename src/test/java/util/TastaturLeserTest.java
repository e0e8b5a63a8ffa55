package util;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;

import org.junit.Test;

public class TastaturLeserTest {

    @Test
    public void leseStringReturnsEachTypedLineWithoutItsLineEnd() {
        // TastaturLeser binds its reader to System.in when the class loads, i.e. at the first call.
        System.setIn(new ByteArrayInputStream("exit\r\nnext\n".getBytes()));
        assertEquals("exit", TastaturLeser.leseString());
        assertEquals("next", TastaturLeser.leseString());
        // Once the input is used up, leseString returns an empty string.
        assertEquals("", TastaturLeser.leseString());
    }
}
