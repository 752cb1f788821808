/*
 * Packs the arguments of one of several screen-level calls into five untyped fields plus a case
 * number. On invocation it casts the fields back and calls the function that caseId selects. The
 * two constructors fill the fields in different orders, so the constructor used and the caseId
 * must agree with the casts in the matching branch. A mismatch only surfaces as a
 * ClassCastException when invoked.
 */
package app.compose2;

import app.bookshelf.BookshelfViewModel;
import app.bookshelf.BookListViewModel2;
import app.bookshelf.ListItemsBase;
import app.bookshelf.PageMoveViewModel;
import app.resources.ResourceIcons;
import app.actions3.ActionDialogUtils;
import app.ui.content.ActionBarItem;
import app.ui.bottombar.BottomActionBarUtils;
import app.ui.state.ActionBarState;

import java.util.ArrayList;
import java.util.List;

public final class ScreenLambda implements wf.n_2 {
   /**
    * The field names do not describe their contents; each branch reads them as different types and
    * roles, as its casts show.
    */
   public final Object scope;
   public final Object state;
   public final Object items;
   public final hf.c_2 onClick;
   public final Object labels;
   public final int caseId;

   /**
    * Suits branches 2 and 3: the view model goes to state, the lifecycle owner to scope, the
    * dialog list to items, the book list to labels and onDismiss to onClick. flags is not stored.
    */
   public ScreenLambda(ListItemsBase viewModel, androidx.lifecycle.g_2 lifecycleOwner, ArrayList dialogStack,
                List bookItems, wf.k onDismiss, int flags, int caseId) {
      this.caseId = caseId;
      this.state = viewModel;
      this.scope = lifecycleOwner;
      this.items = dialogStack;
      this.labels = bookItems;
      this.onClick = onDismiss;
   }
  
   /**
    * Stores its first parameter in state and its second in scope, reversing the parameter names;
    * probe is not stored. Branches 4, 5 and the default read scope as a List and items as a
    * lifecycle owner, the reverse of the first constructor's layout.
    */
   public ScreenLambda(Object scope, Object state, Object items, hf.c_2 onClick,
		   hf.c_2 labels, int probe, int caseId) {
	  this.caseId = caseId;
      this.state = scope;
      this.scope = state;
      this.items = items;
      this.onClick = onClick;
      this.labels = labels;
   }
  
   @Override
   public final Object invoke(Object composer, Object changed) {
      // Any caseId other than 0 through 5 falls into the default branch, which calls
      // FolderViewActions.
      switch (this.caseId) {
         case 0: {
            E0.f0_2 state = (E0.f0_2) this.state;
            String labels = (String) this.scope;
            String scope = (String) this.items;
            wf.k items = (wf.k) this.onClick;
            wf.k onClick = (wf.k) this.labels;
            E0.p_2 screen = (E0.p_2) composer;
            // Here the onClick field feeds the fourth argument and the labels field the fifth.
            // This is the only branch that passes 221239 rather than 1 through E0.w_2.E.
            ResourceIcons.screen(state, labels, scope, items, onClick, screen, E0.w_2
               .E(221239));
            return hf.x_2.a;
         }
         case 1: {
            androidx.compose.ui.Modifier state = (androidx.compose.ui.Modifier) this.state;
            ActionBarState labels = (ActionBarState) this.scope;
            wf.a_2 scope = (wf.a_2) this.items;
            wf.a_2 items = (wf.a_2) this.onClick;
            wf.a_2 onClick = (wf.a_2) this.labels;
            E0.p_2 screen = (E0.p_2) composer;
            int $dirtyx80 = E0.w_2.E(1);
            ActionBarItem.ActionBar(state, labels, scope, items, onClick, screen, $dirtyx80);
            return hf.x_2.a;
         }
         case 2: {
            BookshelfViewModel state = (BookshelfViewModel) this.state;
            androidx.lifecycle.g_2 labels = (androidx.lifecycle.g_2) this.scope;
            ArrayList scope = (ArrayList) this.items;
            // Unlike branches 4, 5 and the default, this branch takes its list from labels and its
            // wf.k callback from onClick, matching the first constructor.
            List items = (List) this.labels;
            wf.k onClick = (wf.k) this.onClick;
            E0.p_2 screen = (E0.p_2) composer;
            BottomActionBarUtils.FolderViewBottomActionBar(state, labels, scope, items, onClick,
               screen, E0.w_2.E(1));
            return hf.x_2.a;
         }
         case 3: {
            PageMoveViewModel state = (PageMoveViewModel) this.state;
            androidx.lifecycle.g_2 labels = (androidx.lifecycle.g_2) this.scope;
            ArrayList scope = (ArrayList) this.items;
            List items = (List) this.labels;
            wf.k onClick = (wf.k) this.onClick;
            E0.p_2 screen = (E0.p_2) composer;
            BottomActionBarUtils.PageViewBottomActionBar(state, labels, scope, items, onClick, screen,
               E0.w_2.E(1));
            return hf.x_2.a;
         }
         case 4: {
            PageMoveViewModel state = (PageMoveViewModel) this.state;
            List labels = (List) this.scope;
            androidx.lifecycle.g_2 scope = (androidx.lifecycle.g_2) this.items;
            wf.k items = (wf.k) this.onClick;
            wf.a_2 onClick = (wf.a_2) this.labels;
            E0.p_2 screen = (E0.p_2) composer;
            ActionDialogUtils.PageViewActions(state, labels, scope, items, onClick, screen,
               E0.w_2.E(1));
            return hf.x_2.a;
         }
         case 5: {
            BookListViewModel2 state = (BookListViewModel2) this.state;
            List labels = (List) this.scope;
            androidx.lifecycle.g_2 scope = (androidx.lifecycle.g_2) this.items;
            wf.k items = (wf.k) this.onClick;
            wf.a_2 onClick = (wf.a_2) this.labels;
            E0.p_2 screen = (E0.p_2) composer;
            ActionDialogUtils.LibraryViewActions(state, labels, scope, items, onClick, screen,
               E0.w_2.E(1));
            return hf.x_2.a;
         }
         default: {
            BookshelfViewModel state = (BookshelfViewModel) this.state;
            List labels = (List) this.scope;
            androidx.lifecycle.g_2 scope = (androidx.lifecycle.g_2) this.items;
            wf.k items = (wf.k) this.onClick;
            wf.a_2 onClick = (wf.a_2) this.labels;
            E0.p_2 screen = (E0.p_2) composer;
            ActionDialogUtils.FolderViewActions(state, labels, scope, items, onClick, screen,
               E0.w_2.E(1));
            return hf.x_2.a;
         }
      }
   }
}
