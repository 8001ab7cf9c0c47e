// Stand-in for the system class loader of Java 8, a URLClassLoader over the class path, for the mapper: its scan for
// the accessor classes (Guava's ClassPath on the system class loader) reads a URLClassLoader's URLs, which the
// system class loader of later Java has not. Set it with -Djava.system.class.loader=com.selvivo.example.ClassPathLoader;
// it leaves the loading of classes to the class loader it replaces.
package com.selvivo.example;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;

public class ClassPathLoader extends URLClassLoader
{
    public ClassPathLoader(ClassLoader parent) throws MalformedURLException
    {
        super(urls(), parent);
    }

    private static URL[] urls() throws MalformedURLException
    {
        String[] paths = System.getProperty("java.class.path").split(File.pathSeparator);
        URL[] urls = new URL[paths.length];

        for (int i = 0; i < paths.length; ++i)
        {
            urls[i] = new File(paths[i]).toURI().toURL();
        }
        return urls;
    }
}
