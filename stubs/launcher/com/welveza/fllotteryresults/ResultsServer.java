/*
 * Part of the start and the tests (see README): runs the results stand-in, stubs/results_server.py,
 * on a free local port, and points the app's requests at it through the JVM's proxy setting.
 */
package com.welveza.fllotteryresults;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class ResultsServer {
    private final Process process;
    public final int port;

    public ResultsServer(String dataFile) throws IOException {
        process = new ProcessBuilder("python3", "stubs/results_server.py", "0", dataFile)
                .redirectError(ProcessBuilder.Redirect.INHERIT).start();
        port = Integer.parseInt(new BufferedReader(new InputStreamReader(process.getInputStream())).readLine());
    }

    /** The app's URLs stay as written: every http request goes through this server as its proxy. */
    public void proxyTheApp() {
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(port));
    }

    public void stop() {
        process.destroy();
    }
}
