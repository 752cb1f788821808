// The activity-component markers of the share-link screens: AppComponent implements them and gives
// each screen its share-link session (shareLinkHelper()).
package app.sharelink

interface ShareLinkCreateInjector

interface ShareLinkEditInjector

interface ShareLinkManageInjector

interface ShareLinkViewInjector
