/*
 * Abstract subclass of BaseFragment that adds no behaviour of its own.
 */
package com.velmebex.core.fragment;

@SuppressWarnings("unused")
public abstract class DefaultFragment extends BaseFragment {
}
