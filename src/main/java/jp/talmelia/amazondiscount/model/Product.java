package jp.talmelia.amazondiscount.model;

import pl.droidsonroids.jspoon.annotation.Selector;

/**
 * One result entry: its title, or null when the entry has none, and its absolute product link.
 */
public class Product {
    @Selector("h2")
    public String name;
    @Selector(value = "h2 a", attr = "href")
    public String link;
}
