/*
 * Connects the love-standard layout to a LoveStandFragment. The constructor looks up each view
 * under the root by id, assigns it to the fragment's fields and gives ten row containers a
 * debouncing listener that forwards clicks to the fragment's shared onViewClicked(View). unbind
 * reverses this by nulling those fields and removing each listener. The held target and container
 * views are the only state passed between the two, and calling unbind twice throws
 * IllegalStateException.
 */
package com.caldador.yujianapp.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caldador.yujianapp.R;

public class LoveStandFragment_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind; its null value is how a repeated unbind is detected.
   */
  private LoveStandFragment target;

  /**
   * Raw views of the ten clickable rows, held so unbind can detach their listeners after the
   * fragment's typed fields are already null.
   */
  private View standAgeContainerView;

  private View standHeightContainerView;

  private View standCityContainerView;

  private View standSalaryContainerView;

  private View standMarrystateContainerView;

  private View standMarrytimeContainerView;

  private View standHujiContainerView;

  private View standEduContainerView;

  private View standHouseContainerView;

  private View standCarContainerView;

  /**
   * Every lookup is required. An id absent under source, or a view that is not the expected class,
   * throws with the field named from the description text.
   */
  public LoveStandFragment_ViewBinding(final LoveStandFragment target, View source) {
    this.target = target;

    View view;
    // The scroll view and outer container are bound without listeners, so unbind only resets their
    // fields.
    target.svLoveStand = Utils.findRequiredViewAsType(source, R.id.sv_love_stand, "field 'svLoveStand'", ScrollView.class);
    target.loveStandContainer = Utils.findRequiredViewAsType(source, R.id.love_stand_container, "field 'loveStandContainer'", LinearLayout.class);
    target.standAge = Utils.findRequiredViewAsType(source, R.id.stand_age, "field 'standAge'", TextView.class);
    // A clickable row is found untyped, cast to LinearLayout for the fragment, kept in
    // standAgeContainerView and then given its listener, all through the single view variable.
    view = Utils.findRequiredView(source, R.id.stand_age_container, "field 'standAgeContainer' and method 'onViewClicked'");
    target.standAgeContainer = Utils.castView(view, R.id.stand_age_container, "field 'standAgeContainer'", LinearLayout.class);
    standAgeContainerView = view;
    // Debouncing drops extra clicks until the main thread re-enables listening, so rapid taps on
    // one or several rows produce one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All ten rows share this handler, which must tell them apart by p0. For instance, tapping
        // the row with id stand_marrytime_container passes that view.
        target.onViewClicked(p0);
      }
    });
    target.standHeight = Utils.findRequiredViewAsType(source, R.id.stand_height, "field 'standHeight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.stand_height_container, "field 'standHeightContainer' and method 'onViewClicked'");
    target.standHeightContainer = Utils.castView(view, R.id.stand_height_container, "field 'standHeightContainer'", LinearLayout.class);
    standHeightContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.standCity = Utils.findRequiredViewAsType(source, R.id.stand_city, "field 'standCity'", TextView.class);
    view = Utils.findRequiredView(source, R.id.stand_city_container, "field 'standCityContainer' and method 'onViewClicked'");
    target.standCityContainer = Utils.castView(view, R.id.stand_city_container, "field 'standCityContainer'", LinearLayout.class);
    standCityContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.standSalary = Utils.findRequiredViewAsType(source, R.id.stand_salary, "field 'standSalary'", TextView.class);
    view = Utils.findRequiredView(source, R.id.stand_salary_container, "field 'standSalaryContainer' and method 'onViewClicked'");
    target.standSalaryContainer = Utils.castView(view, R.id.stand_salary_container, "field 'standSalaryContainer'", LinearLayout.class);
    standSalaryContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Each row binds its value TextView before its container, and only the container gets a
    // listener.
    target.standMarrystate = Utils.findRequiredViewAsType(source, R.id.stand_marrystate, "field 'standMarrystate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.stand_marrystate_container, "field 'standMarrystateContainer' and method 'onViewClicked'");
    target.standMarrystateContainer = Utils.castView(view, R.id.stand_marrystate_container, "field 'standMarrystateContainer'", LinearLayout.class);
    standMarrystateContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.standMarrytime = Utils.findRequiredViewAsType(source, R.id.stand_marrytime, "field 'standMarrytime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.stand_marrytime_container, "field 'standMarrytimeContainer' and method 'onViewClicked'");
    target.standMarrytimeContainer = Utils.castView(view, R.id.stand_marrytime_container, "field 'standMarrytimeContainer'", LinearLayout.class);
    standMarrytimeContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.standHuji = Utils.findRequiredViewAsType(source, R.id.stand_huji, "field 'standHuji'", TextView.class);
    view = Utils.findRequiredView(source, R.id.stand_huji_container, "field 'standHujiContainer' and method 'onViewClicked'");
    target.standHujiContainer = Utils.castView(view, R.id.stand_huji_container, "field 'standHujiContainer'", LinearLayout.class);
    standHujiContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.standEdu = Utils.findRequiredViewAsType(source, R.id.stand_edu, "field 'standEdu'", TextView.class);
    view = Utils.findRequiredView(source, R.id.stand_edu_container, "field 'standEduContainer' and method 'onViewClicked'");
    target.standEduContainer = Utils.castView(view, R.id.stand_edu_container, "field 'standEduContainer'", LinearLayout.class);
    standEduContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.standHouse = Utils.findRequiredViewAsType(source, R.id.stand_house, "field 'standHouse'", TextView.class);
    view = Utils.findRequiredView(source, R.id.stand_house_container, "field 'standHouseContainer' and method 'onViewClicked'");
    target.standHouseContainer = Utils.castView(view, R.id.stand_house_container, "field 'standHouseContainer'", LinearLayout.class);
    standHouseContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Car is the final row. A new row needs matching changes here and in both halves of unbind, or
    // its listener stays attached.
    target.standCar = Utils.findRequiredViewAsType(source, R.id.stand_car, "field 'standCar'", TextView.class);
    view = Utils.findRequiredView(source, R.id.stand_car_container, "field 'standCarContainer' and method 'onViewClicked'");
    target.standCarContainer = Utils.castView(view, R.id.stand_car_container, "field 'standCarContainer'", LinearLayout.class);
    standCarContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Undoes the constructor's bindings once; afterward the fragment's view fields are null.
   */
  @Override
  public void unbind() {
    // Reading into a local allows this.target to be cleared before the fields are reset through
    // it.
    LoveStandFragment target = this.target;
    // The check runs before any field changes, so a repeated call leaves the state as it was.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Resets all twenty-two view fields assigned in the constructor, so the fragment no longer
    // references its former views.
    target.svLoveStand = null;
    target.loveStandContainer = null;
    target.standAge = null;
    target.standAgeContainer = null;
    target.standHeight = null;
    target.standHeightContainer = null;
    target.standCity = null;
    target.standCityContainer = null;
    target.standSalary = null;
    target.standSalaryContainer = null;
    target.standMarrystate = null;
    target.standMarrystateContainer = null;
    target.standMarrytime = null;
    target.standMarrytimeContainer = null;
    target.standHuji = null;
    target.standHujiContainer = null;
    target.standEdu = null;
    target.standEduContainer = null;
    target.standHouse = null;
    target.standHouseContainer = null;
    target.standCar = null;
    target.standCarContainer = null;

    // Detaching matters because each anonymous listener holds the captured target, which would
    // otherwise stay reachable from the view; the stored view reference is then dropped as well.
    standAgeContainerView.setOnClickListener(null);
    standAgeContainerView = null;
    standHeightContainerView.setOnClickListener(null);
    standHeightContainerView = null;
    standCityContainerView.setOnClickListener(null);
    standCityContainerView = null;
    standSalaryContainerView.setOnClickListener(null);
    standSalaryContainerView = null;
    standMarrystateContainerView.setOnClickListener(null);
    standMarrystateContainerView = null;
    standMarrytimeContainerView.setOnClickListener(null);
    standMarrytimeContainerView = null;
    standHujiContainerView.setOnClickListener(null);
    standHujiContainerView = null;
    standEduContainerView.setOnClickListener(null);
    standEduContainerView = null;
    standHouseContainerView.setOnClickListener(null);
    standHouseContainerView = null;
    standCarContainerView.setOnClickListener(null);
    standCarContainerView = null;
  }
}
