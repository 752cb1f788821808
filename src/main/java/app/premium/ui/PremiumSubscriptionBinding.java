/*
 * Binds the premium activation panel to a title, a description and an ActivationViewModel whose
 * date-range and stage StateFlows it observes. Setters and flow callbacks set dirty bits and
 * request a rebind. executeBindings() then reads both flows, registers them in slots 0 and 1,
 * formats the date range, and shows the one layout that matches the current stage. An included
 * plan-info header binding is invalidated, rebound and given the lifecycle owner together with
 * this binding, and its pending work counts toward hasPendingBindings().
 */
package app.premium.ui;

import android.util.SparseIntArray;
import androidx.databinding.ViewDataBindingKtx;
import androidx.databinding.adapters.TextViewBindingAdapter;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.compose.ui.platform.ComposeView;

import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlow;
import app.billing.flow.ActivationStage;
import app.billing.flow.ActivationViewModel;
import app.camera.LorleFenScreensKt;
import app.model.DateRange;
import app.model.FixedDateRange;
import app.premium.adapter.VisibilityAdapter;
import util.AppUtils;

import com.google.android.material.textview.MaterialTextView;
import com.valnotix.elvedex.common.widget.RoundedLinearLayout;
import com.valnotix.elvedex.common.widget.RoundedTextView;

import java.util.Date;

public final class PremiumSubscriptionBinding extends PremiumDescriptionBinding {
    public static final IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    public long mDirtyFlags;
    public final LinearLayoutCompat mboundView1;
    public final LinearLayoutCompat mboundView10;
    public final MaterialTextView mboundView2;
    public final MaterialTextView mboundView3;
    public final ProgressBar mboundView4;
    public final LinearLayoutCompat mboundView5;
    public final IncludedBinding mboundView81;
    public final LinearLayoutCompat mboundView7;
    public final RoundedTextView mboundView8;
    public final MaterialTextView mboundView9;

    static {
        // There are sixteen binding slots. The include under slot 6 is placed in slot 11 using the
        // pr_inc_plan_info_header layout, and the id table puts four more views in slots 12 to 15,
        // which the constructor hands to the superclass.
        IncludedLayouts includedLayouts = new IncludedLayouts(16);
        sIncludes = includedLayouts;
        includedLayouts.setIncludes(6, new String[]{"pr_inc_plan_info_header"}, new int[]{11}, new int[]{2131558845});
        SparseIntArray sparseArray = new SparseIntArray();
        sViewsWithIds = sparseArray;
        sparseArray.put(2131363332, 12);
        sparseArray.put(2131363070, 13);
        sparseArray.put(2131363069, 14);
        sparseArray.put(2131362803, 15);
    }

    public PremiumSubscriptionBinding(View view) {
        // mapBindings fills the sixteen slots from the view tree, including the header binding in
        // slot 11.
        this(view, mapBindings(null, view, 16, sIncludes, sViewsWithIds));
    }

    private PremiumSubscriptionBinding(View view, Object[] bindings) {
        // Slots 15, 14, 13 and 12 are passed in that order to PremiumDescriptionBinding's
        // constructor.
        super(null, view, (ComposeView) bindings[15], (RoundedTextView) bindings[14], (MaterialTextView) bindings[13],
                (ComposeView) bindings[12]);
        // All bits are set here, then replaced by the single full-rebind bit 32 when invalidateAll() runs at
        // the end of the constructor.
        this.mDirtyFlags = -1L;
        ((LinearLayoutCompat) bindings[0]).setTag(null);
        // Each stored view has its tag cleared once mapBindings has located it; slots 0 and 6 are
        // cleared without being kept in a field.
        this.mboundView1 = (LinearLayoutCompat) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (LinearLayoutCompat) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView2 = (MaterialTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (MaterialTextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (ProgressBar) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (LinearLayoutCompat) bindings[5];
        this.mboundView5.setTag(null);
        ((RoundedLinearLayout) bindings[6]).setTag(null);
        this.mboundView81 = (IncludedBinding) bindings[11];
        // Links the header binding to this one as its containing binding.
        if (this.mboundView81 != null) {
            setContainedBinding(this.mboundView81);
        }
        this.mboundView7 = (LinearLayoutCompat) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (RoundedTextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (MaterialTextView) bindings[9];
        this.mboundView9.setTag(null);
        setRootTag(view);
        // invalidateAll() also calls mboundView81.invalidateAll(), so it has to run after every field above is assigned.
        invalidateAll();
    }

    /**
     * Marks bit 8. The id 97 is the same one setVariable() routes back to this setter.
     */
    @Override
    public final void setTitle(String str) {
        this.titleText = str;
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        notifyPropertyChanged(97);
        requestRebind();
    }

    /**
     * Marks bit 16, which masks 51, 49 and 50 in executeBindings() all include, so a new view model re-reads
     * both flows.
     */
    @Override
    public final void setStatus(ActivationViewModel activationViewModel) {
        this.statusData = activationViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 16;
        }
        // 104 is the id that setVariable() routes to this setter.
        notifyPropertyChanged(104);
        requestRebind();
    }

    // Bits 0x1 and 0x2 track the observed flows, 0x4, 0x8 and 0x10 the variables, 0x20 a full rebind.
    @Override
    public final void executeBindings() {
        long j2;
        synchronized (this) {
            j2 = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        // Variables are copied to locals after the flags are cleared; a setter that runs after
        // this point sets its bit again and causes another pass.
        String str4 = this.descriptionText;
        String str5 = this.titleText;
        ActivationViewModel activationViewModel = this.statusData;
        ActivationStage activationStage = null;
        String str3 = null;
        String str2;
        int i2 = 0;
        int i3 = 0;
        int i4 = 0;
        int i5 = 0;
        int i7 = 0;
        // Mask 51 gathers every bit that touches a flow: 1, 2, 16 and 32. For example, setTitle()
        // alone sets 8, so this whole block and both registrations are skipped and only the title
        // redraws.
        if ((j2 & 51) != 0) {
            if ((j2 & 49) != 0) {
                ReadonlyStateFlowHolder stateFlowHolder;
                // A null view model yields a null holder, which still goes through the
                // registration below and leaves the date texts built from null dates.
                if (activationViewModel != null) {
                    stateFlowHolder = activationViewModel.dateRangeFlow;
                } else {
                    stateFlowHolder = null;
                }
                // Slot 0 is the one onFieldChange() routes to onChangeStatusDateRangeFlow, which sets bit 1.
                ViewDataBindingKtx.updateStateFlowRegistration(this, 0, stateFlowHolder);
                DateRange dateRange;
                if (stateFlowHolder != null) {
                    dateRange = (DateRange) stateFlowHolder.a.getValue();
                } else {
                    dateRange = null;
                }
                Date date2;
                Date date;
                if (dateRange != null) {
                    date2 = dateRange.getEnd();
                    date = dateRange.getStart();
                } else {
                    date2 = null;
                    date = null;
                }
                // A null dateRange is not a FixedDateRange, so the null case takes the second
                // string id below.
                boolean z2 = dateRange instanceof FixedDateRange;
                if ((j2 & 49) != 0) {
                    if (z2) {
                        j2 |= 128;
                    } else {
                        j2 |= 64;
                    }
                }
                // formatDate receives the end here and the start on the next line; getString()
                // below is given the start first, then the end.
                String formatDate = LorleFenScreensKt.formatDate(getRoot().getContext(), date2);
                String formatDate2 = LorleFenScreensKt.formatDate(getRoot().getContext(), date);
                int i6;
                if (z2) {
                    i6 = 2132018413;
                } else {
                    i6 = 2132018555;
                }
                // The string id depends only on whether the range is fixed.
                str2 = this.mboundView9.getResources().getString(i6);
                str3 = this.mboundView8.getResources().getString(2132018462, formatDate2, formatDate);
            } else {
                str3 = null;
                str2 = null;
            }
            // Mask 50 is the stage flow (2), the view model (16) or a full rebind (32); the
            // date-range bit alone does not re-read the stage.
            if ((j2 & 50) != 0) {
                ReadonlyStateFlowHolder stateFlowHolder2;
                if (activationViewModel != null) {
                    stateFlowHolder2 = activationViewModel.stageFlow;
                } else {
                    stateFlowHolder2 = null;
                }
                // Slot 1 is the one onFieldChange() routes to onChangeStatusStageFlow, which sets bit 2.
                ViewDataBindingKtx.updateStateFlowRegistration(this, 1, stateFlowHolder2);
                if (stateFlowHolder2 != null) {
                    activationStage = (ActivationStage) stateFlowHolder2.a.getValue();
                }
                // Each flag is 1 when the stage matches one value, and at most one can be 1; a
                // null or any other stage leaves all five at 0 or false.
                if (activationStage == ActivationStage.ERROR) {
                    i2 = 1;
                } else {
                    i2 = 0;
                }
                if (activationStage == ActivationStage.ALREADY_ACTIVE) {
                    i3 = 1;
                } else {
                    i3 = 0;
                }
                if (activationStage == ActivationStage.PROCESSING) {
                    i4 = 1;
                } else {
                    i4 = 0;
                }
                if (activationStage == ActivationStage.ACTIVATED) {
                    i5 = 1;
                } else {
                    i5 = 0;
                }
                boolean z;
                if (activationStage == ActivationStage.INTRODUCE) {
                    z = true;
                } else {
                    z = false;
                }
                if ((j2 & 50) != 0) {
                    if (i2 != 0) {
                        j2 |= 131072;
                    } else {
                        j2 |= 65536;
                    }
                }
                if ((j2 & 50) != 0) {
                    if (i3 != 0) {
                        j2 |= 2048;
                    } else {
                        j2 |= 1024;
                    }
                }
                if ((j2 & 50) != 0) {
                    if (i4 != 0) {
                        j2 |= 32768;
                    } else {
                        j2 |= 16384;
                    }
                }
                if ((j2 & 50) != 0) {
                    if (i5 != 0) {
                        j2 |= 512;
                    } else {
                        j2 |= 256;
                    }
                }
                if ((j2 & 50) != 0) {
                    if (z) {
                        j2 |= 8192;
                    } else {
                        j2 |= 4096;
                    }
                }
                // The flags become visibility values: 0 for the matching stage and 4 otherwise,
                // matching View.VISIBLE and View.INVISIBLE. For example, stage PROCESSING gives i4
                // = 0 and 4 for i2, i3, i5 and i7, so only the progress bar is shown.
                if (i2 != 0) {
                    i2 = 0;
                } else {
                    i2 = 4;
                }
                if (i3 != 0) {
                    i3 = 0;
                } else {
                    i3 = 4;
                }
                if (i4 != 0) {
                    i4 = 0;
                } else {
                    i4 = 4;
                }
                if (i5 != 0) {
                    i5 = 0;
                } else {
                    i5 = 4;
                }
                if (z) {
                    i7 = 0;
                } else {
                    i7 = 4;
                }
            }
        } else {
            str2 = null;
        }
        // Stage to view: INTRODUCE drives mboundView1, ERROR mboundView10, PROCESSING mboundView4,
        // ALREADY_ACTIVE mboundView5 and ACTIVATED mboundView7.
        if ((j2 & 50) != 0) {
            VisibilityAdapter.setVisibility(i7, this.mboundView1);
            VisibilityAdapter.setVisibility(i2, this.mboundView10);
            VisibilityAdapter.setVisibility(i4, this.mboundView4);
            VisibilityAdapter.setVisibility(i3, this.mboundView5);
            VisibilityAdapter.setVisibility(i5, this.mboundView7);
        }
        // Mask 40 is the title (8) or a full rebind (32); the text is underlined using a dimension
        // and a color taken from resources.
        if ((40 & j2) != 0) {
            MaterialTextView materialTextView = this.mboundView2;
            AppUtils.setUnderlinedText(materialTextView, str5, materialTextView.getResources().getDimension(2131166044), getColorFromResource(this.mboundView2, 2131101280));
        }
        // Mask 36 is the description (4) or a full rebind (32).
        if ((36 & j2) != 0) {
            TextViewBindingAdapter.setText(this.mboundView3, str4);
        }
        // Mask 49 matches the date-range section above, so str3 and str2 are always computed when
        // this runs. For example, after only the date flow emits, the flags are 1, so the dates
        // redraw while the visibility block (mask 50) is skipped.
        if ((49 & j2) != 0) {
            TextViewBindingAdapter.setText(this.mboundView8, str3);
            TextViewBindingAdapter.setText(this.mboundView9, str2);
        }
        // Called on every pass, whatever this binding's own flags were.
        executeBindingsOn(this.mboundView81);
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
        }
        // The header's pending work keeps this binding reported as pending, since
        // executeBindings() is what drives the header.
        if (this.mboundView81.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Assigns 32 rather than OR-ing it. Every mask executeBindings() tests contains 32, so all sections still
     * rebind.
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 32;
        }
        // Invalidates the header too, so a full rebind of this panel also redraws it.
        this.mboundView81.invalidateAll();
        requestRebind();
    }

    @Override
    public final boolean onFieldChange(int i, Object obj, int i2) {
        // The slot numbers match the ones executeBindings() registered: 0 for the date-range flow
        // and 1 for the stage flow; any other slot returns false.
        if (i == 0) {
            return onChangeStatusDateRangeFlow((BoundStateFlow) obj, i2);
        }
        if (i != 1) {
            return false;
        }
        return onChangeStatusStageFlow((BoundStateFlow) obj, i2);
    }

    private boolean onChangeStatusDateRangeFlow(BoundStateFlow flow, int i) {
        // Only field id 0 sets bit 1; returning true tells the base class to schedule a rebind.
        if (i == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeStatusStageFlow(BoundStateFlow flow, int i) {
        // The same rule applies to the stage flow, which sets bit 2; that bit feeds mask 50 and so
        // the visibility block.
        if (i == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 2;
            }
            return true;
        }
        return false;
    }

    @Override
    public final void setLifecycleOwner(androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Flow observation through updateStateFlowRegistration needs a lifecycle owner; forwarding
        // it keeps the header on the same owner as this binding.
        this.mboundView81.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Ids 88, 97 and 104 match the ids the setters pass to notifyPropertyChanged(). An object of the wrong type throws
     * ClassCastException.
     */
    @Override
    public final boolean setVariable(int i, Object obj) {
        if (88 == i) {
            setDescription((String) obj);
            return true;
        } else if (97 == i) {
            setTitle((String) obj);
            return true;
        } else if (104 == i) {
            setStatus((ActivationViewModel) obj);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public final void setDescription(String str) {
        this.descriptionText = str;
        synchronized (this) {
            // Bit 4 reaches only the description text, through mask 36.
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(88);
        requestRebind();
    }
}
