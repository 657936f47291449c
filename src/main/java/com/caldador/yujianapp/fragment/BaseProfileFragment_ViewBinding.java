/*
 * Binds the base-profile layout to a BaseProfileFragment by finding each view under the given root
 * by id and storing it in the fragment's fields. It also gives fourteen row containers a
 * debouncing click listener that forwards to the fragment's single onViewClicked(View). The
 * constructor does all lookups and wiring at once, and unbind later undoes it by nulling every
 * fragment field and detaching each listener. The target and the stored container views are the
 * only state linking the two. unbind may run only once per binding; a second call throws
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

import com.facebook.drawee.view.SimpleDraweeView;
import com.caldador.yujianapp.R;

public class BaseProfileFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the views. It is set in the constructor and nulled by unbind, which
   * treats a null value as a sign of a repeated call.
   */
  private BaseProfileFragment target;

  /**
   * Each ...ContainerView field keeps the raw clickable view, so unbind can still reach it to
   * remove the listener after the matching fragment field has been nulled.
   */
  private View editAvatarContainerView;

  private View editNameContainerView;

  private View editAgeContainerView;

  private View editHeightContainerView;

  private View editSalaryContainerView;

  private View editCityContainerView;

  private View editJobContainerView;

  private View editWxhaoContainerView;

  private View editIntroContainerView;

  private View editHujiContainerView;

  private View editMarrystateContainerView;

  private View editEduContainerView;

  private View editHouseContainerView;

  private View editCarContainerView;

  /**
   * source is the root searched for every id. If an id is missing from it, or belongs to a view of
   * the wrong class, the constructor fails with an exception whose message names the field from
   * the description string.
   */
  public BaseProfileFragment_ViewBinding(final BaseProfileFragment target, View source) {
    this.target = target;

    // Scratch reference reused for each clickable row: it holds the found view while it is cast
    // into the fragment field, stored for unbind and given its listener.
    View view;
    // Plain fields such as this scroll view are found and cast in one call, since they need no
    // listener and no stored reference.
    target.svBaseProfile = Utils.findRequiredViewAsType(source, R.id.sv_base_profile, "field 'svBaseProfile'", ScrollView.class);
    target.baseProfileContainer = Utils.findRequiredViewAsType(source, R.id.base_profile_container, "field 'baseProfileContainer'", LinearLayout.class);
    target.editAvatar = Utils.findRequiredViewAsType(source, R.id.edit_avatar, "field 'editAvatar'", SimpleDraweeView.class);
    // Clickable rows split the lookup: findRequiredView yields the untyped view, then castView
    // checks that it is a LinearLayout for the fragment field. The same object is then kept and
    // wired below.
    view = Utils.findRequiredView(source, R.id.edit_avatar_container, "field 'editAvatarContainer' and method 'onViewClicked'");
    target.editAvatarContainer = Utils.castView(view, R.id.edit_avatar_container, "field 'editAvatarContainer'", LinearLayout.class);
    editAvatarContainerView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables it, so a
    // quick double tap on a row reaches onViewClicked once rather than twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every row calls the same handler, and the clicked view p0 is the only thing that tells
        // them apart. For example, tapping the row with id edit_city_container passes that
        // LinearLayout as p0.
        target.onViewClicked(p0);
      }
    });
    // The photo container is bound but gets no listener, so it has no stored view and unbind only
    // nulls its field.
    target.editPhotoContainer = Utils.findRequiredViewAsType(source, R.id.edit_photo_container, "field 'editPhotoContainer'", LinearLayout.class);
    // From here on, each row binds its value TextView first and then its container; only the
    // container receives a listener.
    target.editName = Utils.findRequiredViewAsType(source, R.id.edit_name, "field 'editName'", TextView.class);
    // The description names both the field and onViewClicked, so an error for a missing container
    // id says which binding failed.
    view = Utils.findRequiredView(source, R.id.edit_name_container, "field 'editNameContainer' and method 'onViewClicked'");
    target.editNameContainer = Utils.castView(view, R.id.edit_name_container, "field 'editNameContainer'", LinearLayout.class);
    editNameContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.editAge = Utils.findRequiredViewAsType(source, R.id.edit_age, "field 'editAge'", TextView.class);
    view = Utils.findRequiredView(source, R.id.edit_age_container, "field 'editAgeContainer' and method 'onViewClicked'");
    target.editAgeContainer = Utils.castView(view, R.id.edit_age_container, "field 'editAgeContainer'", LinearLayout.class);
    editAgeContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.editHeight = Utils.findRequiredViewAsType(source, R.id.edit_height, "field 'editHeight'", TextView.class);
    view = Utils.findRequiredView(source, R.id.edit_height_container, "field 'editHeightContainer' and method 'onViewClicked'");
    target.editHeightContainer = Utils.castView(view, R.id.edit_height_container, "field 'editHeightContainer'", LinearLayout.class);
    editHeightContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.editSalary = Utils.findRequiredViewAsType(source, R.id.edit_salary, "field 'editSalary'", TextView.class);
    view = Utils.findRequiredView(source, R.id.edit_salary_container, "field 'editSalaryContainer' and method 'onViewClicked'");
    target.editSalaryContainer = Utils.castView(view, R.id.edit_salary_container, "field 'editSalaryContainer'", LinearLayout.class);
    editSalaryContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.editCity = Utils.findRequiredViewAsType(source, R.id.edit_city, "field 'editCity'", TextView.class);
    view = Utils.findRequiredView(source, R.id.edit_city_container, "field 'editCityContainer' and method 'onViewClicked'");
    target.editCityContainer = Utils.castView(view, R.id.edit_city_container, "field 'editCityContainer'", LinearLayout.class);
    editCityContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.editJob = Utils.findRequiredViewAsType(source, R.id.edit_job, "field 'editJob'", TextView.class);
    view = Utils.findRequiredView(source, R.id.edit_job_container, "field 'editJobContainer' and method 'onViewClicked'");
    target.editJobContainer = Utils.castView(view, R.id.edit_job_container, "field 'editJobContainer'", LinearLayout.class);
    editJobContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.editWxhao = Utils.findRequiredViewAsType(source, R.id.edit_wxhao, "field 'editWxhao'", TextView.class);
    view = Utils.findRequiredView(source, R.id.edit_wxhao_container, "field 'editWxhaoContainer' and method 'onViewClicked'");
    target.editWxhaoContainer = Utils.castView(view, R.id.edit_wxhao_container, "field 'editWxhaoContainer'", LinearLayout.class);
    editWxhaoContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.editIntro = Utils.findRequiredViewAsType(source, R.id.edit_intro, "field 'editIntro'", TextView.class);
    view = Utils.findRequiredView(source, R.id.edit_intro_container, "field 'editIntroContainer' and method 'onViewClicked'");
    target.editIntroContainer = Utils.castView(view, R.id.edit_intro_container, "field 'editIntroContainer'", LinearLayout.class);
    editIntroContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.editHuji = Utils.findRequiredViewAsType(source, R.id.edit_huji, "field 'editHuji'", TextView.class);
    view = Utils.findRequiredView(source, R.id.edit_huji_container, "field 'editHujiContainer' and method 'onViewClicked'");
    target.editHujiContainer = Utils.castView(view, R.id.edit_huji_container, "field 'editHujiContainer'", LinearLayout.class);
    editHujiContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.editMarrystate = Utils.findRequiredViewAsType(source, R.id.edit_marrystate, "field 'editMarrystate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.edit_marrystate_container, "field 'editMarrystateContainer' and method 'onViewClicked'");
    target.editMarrystateContainer = Utils.castView(view, R.id.edit_marrystate_container, "field 'editMarrystateContainer'", LinearLayout.class);
    editMarrystateContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.editEdu = Utils.findRequiredViewAsType(source, R.id.edit_edu, "field 'editEdu'", TextView.class);
    view = Utils.findRequiredView(source, R.id.edit_edu_container, "field 'editEduContainer' and method 'onViewClicked'");
    target.editEduContainer = Utils.castView(view, R.id.edit_edu_container, "field 'editEduContainer'", LinearLayout.class);
    editEduContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.editHouse = Utils.findRequiredViewAsType(source, R.id.edit_house, "field 'editHouse'", TextView.class);
    view = Utils.findRequiredView(source, R.id.edit_house_container, "field 'editHouseContainer' and method 'onViewClicked'");
    target.editHouseContainer = Utils.castView(view, R.id.edit_house_container, "field 'editHouseContainer'", LinearLayout.class);
    editHouseContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Car is the last of the fourteen wired rows. Adding a row means adding a field, a lookup and
    // a listener here, plus both a null assignment and a listener removal in unbind.
    target.editCar = Utils.findRequiredViewAsType(source, R.id.edit_car, "field 'editCar'", TextView.class);
    view = Utils.findRequiredView(source, R.id.edit_car_container, "field 'editCarContainer' and method 'onViewClicked'");
    target.editCarContainer = Utils.castView(view, R.id.edit_car_container, "field 'editCarContainer'", LinearLayout.class);
    editCarContainerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Releases everything the constructor set up; it must follow the constructor and may run only
   * once.
   */
  @Override
  public void unbind() {
    // The local copy lets this.target be cleared before the fragment's fields are reset through
    // it.
    BaseProfileFragment target = this.target;
    // A second unbind finds target already null and throws instead of touching stale views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks the binding as spent before any field is reset.
    this.target = null;

    // Nulls every view field the constructor assigned, including the photo container and the two
    // layout roots, so the fragment holds no views once they are discarded.
    target.svBaseProfile = null;
    target.baseProfileContainer = null;
    target.editAvatar = null;
    target.editAvatarContainer = null;
    target.editPhotoContainer = null;
    target.editName = null;
    target.editNameContainer = null;
    target.editAge = null;
    target.editAgeContainer = null;
    target.editHeight = null;
    target.editHeightContainer = null;
    target.editSalary = null;
    target.editSalaryContainer = null;
    target.editCity = null;
    target.editCityContainer = null;
    target.editJob = null;
    target.editJobContainer = null;
    target.editWxhao = null;
    target.editWxhaoContainer = null;
    target.editIntro = null;
    target.editIntroContainer = null;
    target.editHuji = null;
    target.editHujiContainer = null;
    target.editMarrystate = null;
    target.editMarrystateContainer = null;
    target.editEdu = null;
    target.editEduContainer = null;
    target.editHouse = null;
    target.editHouseContainer = null;
    target.editCar = null;
    target.editCarContainer = null;

    // Each anonymous listener captured the final target parameter, so detaching it stops the view
    // from keeping the fragment reachable. The stored reference is then dropped too.
    editAvatarContainerView.setOnClickListener(null);
    editAvatarContainerView = null;
    editNameContainerView.setOnClickListener(null);
    editNameContainerView = null;
    editAgeContainerView.setOnClickListener(null);
    editAgeContainerView = null;
    editHeightContainerView.setOnClickListener(null);
    editHeightContainerView = null;
    editSalaryContainerView.setOnClickListener(null);
    editSalaryContainerView = null;
    editCityContainerView.setOnClickListener(null);
    editCityContainerView = null;
    editJobContainerView.setOnClickListener(null);
    editJobContainerView = null;
    editWxhaoContainerView.setOnClickListener(null);
    editWxhaoContainerView = null;
    editIntroContainerView.setOnClickListener(null);
    editIntroContainerView = null;
    editHujiContainerView.setOnClickListener(null);
    editHujiContainerView = null;
    editMarrystateContainerView.setOnClickListener(null);
    editMarrystateContainerView = null;
    editEduContainerView.setOnClickListener(null);
    editEduContainerView = null;
    editHouseContainerView.setOnClickListener(null);
    editHouseContainerView = null;
    editCarContainerView.setOnClickListener(null);
    editCarContainerView = null;
  }
}
