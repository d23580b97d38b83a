/*
 * Checks that the decoder accepts a File, hands it back unchanged as a resource of class File and
 * size 1 whatever size is asked, and that FileResource rejects null with that message.
 */
package app.fileloader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.Resource;

import java.io.File;

import org.junit.Test;

public class FileDecoderTest {

    @Test
    public void decoderHandsBackTheFile() {
        File file = new File("picture.png");
        FileDecoder decoder = new FileDecoder();
        assertTrue(decoder.handles(file, new Options()));
        Resource resource = decoder.decode(file, 10, 10, new Options());
        assertSame(file, resource.get());
        assertEquals(File.class, resource.getResourceClass());
        assertEquals(1, resource.getSize());
        // Passes only if the constructor throws; reaching the throw below fails the test.
        try {
            new FileResource(null);
        } catch (NullPointerException e) {
            assertEquals("Argument must not be null", e.getMessage());
            return;
        }
        throw new AssertionError("a null file was taken");
    }
}
