/*
 * Command-line check of the parser: opens test.xml relative to the working directory, passes its
 * stream and an empty list to PageAggregator.aggregate, then prints each resulting Page.
 */
package com.selvivo.bookapi;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

public class BookAPI
{
    private static final String FILENAME = "test.xml";

    public static void main(String[] args) throws FileNotFoundException
    {
        List<Page> pages = new ArrayList<>();
        PageAggregator.aggregate(new FileInputStream(new File(FILENAME)), pages);
        pages.forEach(System.out::println);
    }
}
