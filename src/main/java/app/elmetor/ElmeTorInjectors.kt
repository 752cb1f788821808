// The activity-component markers of the send-to-PC (PC transfer server) screens.
package app.elmetor

interface ElmeTorMainInjector

interface ElmeTorServerInjector
