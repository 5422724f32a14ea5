package jp.talmelia.amazondiscount.model;

import java.util.List;

import pl.droidsonroids.jspoon.annotation.Selector;

/**
 * One search results page: its result entries in page order.
 */
public class AmazonPage {
    @Selector("div.s-result-item")
    public List<Product> products;
}
