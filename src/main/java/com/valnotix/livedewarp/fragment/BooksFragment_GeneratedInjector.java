package com.valnotix.livedewarp.fragment;

/**
 * Field injector of BooksFragment: its Hilt base calls this once, on attach or create, and the component
 * sets BooksFragment's injected fields.
 */
public interface BooksFragment_GeneratedInjector {
    void injectBooksFragment(BooksFragment booksFragment);
}
