package com.cts.vsm.FileCopier;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

import org.apache.commons.io.IOUtils;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication
public class FileCopierApplication {

	public static void main(String[] args) throws URISyntaxException, IOException {
		
	    SpringApplication.run(FileCopierApplication.class, args);
	    // Runs only after the Spring context has started. Failures are printed and the application
	    // keeps running.
	    try {
			extractJar();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	public static void extractJar() throws IOException {
		
		// The jar must be named FileCopier.jar in the working directory.
		try (JarFile vsm = new JarFile(System.getProperty("user.dir")+"/FileCopier.jar")) {
        Enumeration enu = vsm.entries();
        List<String> fileNames = new ArrayList<String>();
        while (enu.hasMoreElements()) {
            Object entry = enu.nextElement();
            if ((entry.toString().contains("/rules")) && (entry.toString().contains(".json"))) {
            	fileNames.add(entry.toString());
            }
        }
        // copy each rules JSON from the jar into the working directory's rules folder
        for (String filename : fileNames) {
	        // The part after "/rules/" keeps its subfolders, so "BOOT-INF/classes/rules/a/x.json"
	        // becomes rules/a/x.json under the working directory.
	        File file = new File(System.getProperty("user.dir")+ "/rules/"+filename.split("/rules/")[1]);
	        if (!file.getParentFile().exists())
				file.getParentFile().mkdirs();
	
	        // Check if file exists
	        if (!file.exists()) {
	        		file.createNewFile();
		            JarEntry vsmJson = vsm.getJarEntry(filename);
		            try (InputStream in = vsm.getInputStream(vsmJson);
		                 OutputStream out = new FileOutputStream(file)) {
		                IOUtils.copy(in, out);
		            }
	        	}
	        }
		System.out.println(fileNames);
		}
	}
	

}
