package classes;

import java.util.ArrayList;

//A class representing a pagespeed UrlBlockEntity.  This will be a very simple entity of a header and an array of blocks.
public class UrlBlockEntity {
    private UrlblockHeader header;
    private ArrayList<UrlblockUrl> urlblocks;

    //A method accepting an ArrayList object containing UrlblockUrls and setting it to the class's private instance
    //of the ArrayList
    public void setUrlblocks(ArrayList<UrlblockUrl> urls) {
        // The list is kept by reference, not copied. getUrlblocks returns null until this has been
        // called.
        urlblocks = urls;
    }

    //A method that returns a private ArrayList of UrlblockUrls
    public ArrayList<UrlblockUrl> getUrlblocks() {
        return urlblocks;
    }

    //A method that sets the urlblock class's header with a header of type UrlblockHeader
    public void setHeader(UrlblockHeader h) {
        header = h;
    }

    //A method that returns a private UrlBlockHeader object
    public UrlblockHeader getHeader() {
        return header;
    }
}
