/*
 * Starts at most one ReplacementServer per JVM and records it in system properties.
 * test.server.folder both marks that the server runs and names its folder, and api.base.url is set
 * to its port so the app's clients reach it. start is synchronized so two first calls cannot start
 * two servers, and later calls only return the folder.
 */
package server;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.nio.file.Files;

/**
 * One replacement server per test JVM. The app's Retrofit clients read api.base.url once: the server
 * takes the port set there, else a free one it sets (system properties: every sandbox sees them).
 */
public final class SharedServer {

    /** Starts the server once; returns the folder whose files it serves under /files/. */
    public static synchronized File start() throws IOException {
        String folder = System.getProperty("test.server.folder");
        if (folder == null) {
            String url = System.getProperty("api.base.url");
            File dir = Files.createTempDirectory("replacement-server").toFile();
            ReplacementServer server = ReplacementServer.start(url == null ? 0 : URI.create(url).getPort(), dir);
            System.setProperty("api.base.url", "http://localhost:" + server.getPort() + "/");
            System.setProperty("test.server.folder", folder = dir.getPath());
        }
        return new File(folder);
    }
}
