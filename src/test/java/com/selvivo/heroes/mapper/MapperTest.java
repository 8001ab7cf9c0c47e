/*
 * Runs Mapper in a separate JVM with the current class path and a custom system class loader,
 * passing version 2.0 and the temporary folder as the git folder, then reads its merged output,
 * exit code and the JSON it wrote under mappings. The child is expected to fail after mapping,
 * when it runs cmd, so the test checks both the failure and the written files.
 */
package com.selvivo.heroes.mapper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileReader;
import java.nio.charset.StandardCharsets;

import org.apache.commons.io.IOUtils;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MapperTest
{
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Runs the mapper as the README does, with a version and a git folder.
     */
    @Test
    public void theMapperWritesTheAccessorsWithTheirMethodsAndThenHandsTheCommitToCmd() throws Exception
    {
        File git = folder.getRoot();
        // Merging stderr into stdout puts the failure to run cmd in the same string as "Mapping
        // finished".
        Process process = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(), "-Djava.system.class.loader=com.selvivo.example.ClassPathLoader",
                "-cp", System.getProperty("java.class.path"), Mapper.class.getName(), "2.0", git.getPath()).redirectErrorStream(true).start();
        // The output is read to its end before waitFor, so the child cannot stall on a full pipe.
        String out = IOUtils.toString(process.getInputStream(), StandardCharsets.UTF_8);
        process.waitFor();

        // The commit is piped into Windows' cmd, which this machine has not
        assertNotEquals(out, 0, process.exitValue());
        assertTrue(out, out.contains("Mapping finished") && out.contains("Cannot run program \"cmd\""));

        // Accessors are keyed by class name, each with its methods array and its parent.
        JsonObject accessors = JsonParser.parseReader(new FileReader(new File(git, "mappings/2.0.json"))).getAsJsonObject().getAsJsonObject("accessors");
        assertTrue(accessors.getAsJsonObject("JSLocation").getAsJsonArray("methods").toString().contains("{\"name\":\"biome\",\"returns\":\"String\""));
        assertEquals("JSEntity", accessors.getAsJsonObject("JSPlayer").get("parent").getAsString());
        assertEquals("[\"2.0\"]", JsonParser.parseReader(new FileReader(new File(git, "mappings/index.json"))).getAsJsonObject().get("versions").toString());
    }
}
