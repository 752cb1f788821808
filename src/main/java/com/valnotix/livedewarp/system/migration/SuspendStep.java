/*
 * One migration step that receives the host activity and a continuation and returns an Object.
 */
package com.valnotix.livedewarp.system.migration;

public interface SuspendStep {
    Object migrate(androidx.appcompat.app.AppCompatActivity host, of.c_2 continuation);
}
