/*
 * Empty interface that InjectedService casts its component to when serviceKind is 0.
 */
package com.valnotix.livedewarp.service;

public interface HandwritingRemovalEntryPoint {
}
