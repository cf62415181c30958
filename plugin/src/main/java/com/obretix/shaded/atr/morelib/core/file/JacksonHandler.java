/*
 * Maps configuration objects to and from YAML files with Jackson. Files are written without the
 * leading document marker, keys the class does not know are ignored on reading, and map entries
 * are sorted by key. reloadFile writes the given object as the default file when none exists,
 * reads the file back into the same class, and saves the result, so the file on disk is rewritten
 * in the class's current shape.
 */
package com.obretix.shaded.atr.morelib.core.file;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.dataformat.yaml.YAMLFactory;
import com.fasterxml.jackson.dataformat.yaml.YAMLGenerator;

import java.io.File;
import java.io.IOException;

public class JacksonHandler {
    private final ObjectMapper mapper = new ObjectMapper(new YAMLFactory().disable(YAMLGenerator.Feature.WRITE_DOC_START_MARKER));

    public JacksonHandler() {
        this.mapper.findAndRegisterModules();
        this.mapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        this.mapper.configure(SerializationFeature.ORDER_MAP_ENTRIES_BY_KEYS, true);
    }

    public Object reloadFile(String path, Object configFile) throws IOException {
        init(path, configFile);
        // The result has the runtime class of configFile, so callers cast it back to their own
        // type.
        Object o = mapper.readValue(new File(path), configFile.getClass());
        saveFile(path, o);

        return o;
    }

    public void saveFile(String path, Object configFile) throws IOException {
        mapper.writeValue(new File(path), configFile);
    }

    private void init(String path, Object configFile) throws IOException {
        File file = new File(path);
        if (!file.exists()) {
            createDirectory(path);
            saveFile(path, configFile);
        }
    }

    private void createDirectory(String fullPath) {
        String pathNew = new File(fullPath).getParent() + "/";
        File dir = new File(pathNew);
        dir.mkdirs();
    }
}
