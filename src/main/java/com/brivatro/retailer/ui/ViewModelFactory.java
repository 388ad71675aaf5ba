/*
 * Builds view models for the retailer screens in two ways. As a Provider, get switches on the id:
 * most ids wrap a new ViewModelFactory with a partner id in a ViewModelProviderFactory. That
 * partner id builds one view model over its repository, and the repository gets the ApiClient's
 * service instance. As a ViewModelProvider.Factory, create reaches the same result by reflection
 * for any view model class with a one-parameter constructor.
 */
package com.brivatro.retailer.ui;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import client.ApiClient;
import factory.ViewModelProviderFactory;
import app.function.Provider;
import network.ApiService;

import java.lang.reflect.Constructor;

import com.brivatro.retailer.data.repository.AddEmiRepository;
import com.brivatro.retailer.data.repository.CreateEnachRepository;
import com.brivatro.retailer.data.repository.CreateRetailerRepository;
import com.brivatro.retailer.data.repository.SignatureRepository;
import com.brivatro.retailer.data.repository.DeviceDetailRepository;
import com.brivatro.retailer.data.repository.DocumentDetailsRepository;
import com.brivatro.retailer.data.repository.LoginRepository;
import com.brivatro.retailer.data.repository.DeviceRepository;
import com.brivatro.retailer.data.repository.GetRetailerListRepository;
import com.brivatro.retailer.data.repository.SaleSummaryRepository;
import com.brivatro.retailer.data.repository.SplashRepository;
import com.brivatro.retailer.data.repository.DeviceListRepository;
import com.brivatro.retailer.data.repository.PointTransferRepository;
import com.brivatro.retailer.data.repository.ViewEmiRepository;
import com.brivatro.retailer.ui.login.LoginViewModel;
import com.brivatro.retailer.viewmodel.AddEmiViewModel;
import com.brivatro.retailer.viewmodel.CreateEnachViewModel;
import com.brivatro.retailer.viewmodel.CreateRetailerViewModel;
import com.brivatro.retailer.viewmodel.SignatureViewModel;
import com.brivatro.retailer.viewmodel.DeviceDetailViewModel;
import com.brivatro.retailer.viewmodel.DocumentDetailsViewModel;
import com.brivatro.retailer.viewmodel.RegisterDeviceViewModel;
import com.brivatro.retailer.viewmodel.GetRetailerListViewModel;
import com.brivatro.retailer.viewmodel.SaleSummaryViewModel;
import com.brivatro.retailer.viewmodel.SplashScreenViewModel;
import com.brivatro.retailer.viewmodel.DeviceViewModel;
import com.brivatro.retailer.viewmodel.PointTransferViewModel;
import com.brivatro.retailer.viewmodel.ViewEmiViewModel;

public final class ViewModelFactory implements Provider, ViewModelProvider.Factory {
   /**
    * Ids 1 to 19 that are odd, plus 20, 23, 25 and 27, return view models. Ids 0 to 18 that are
    * even, plus 21, 22, 24, 26, 28 and every other value, return factories.
    */
   public final int id;

   public ViewModelFactory(int id) {
      this.id = id;
   }

   /** The factory that `by viewModels { ViewModelFactory() }` and the activities' default use. */
   public ViewModelFactory() {
      // -1 matches no case, so get on this instance takes the default branch.
      this(-1);
   }

   /**
    * Builds the view model of the class asked for: each takes its repository, and each repository
    * the API service.
    */
   @Override
   public <T extends ViewModel> T create(Class<T> modelClass) {
      // create never reads id, so any instance can build any class this way.
      try {
         // Takes the first public constructor with exactly one parameter, in the order
         // getConstructors returns them, which is unspecified. That parameter's type must have a
         // public constructor taking ApiService.
         for (Constructor<?> model : modelClass.getConstructors()) {
            if (model.getParameterCount() == 1) {
               // For a view model taking a SaleSummaryRepository, this builds new
               // SaleSummaryRepository(service) and passes it in. A repository without an
               // ApiService constructor causes NoSuchMethodException.
               Object repository = model.getParameterTypes()[0].getConstructor(ApiService.class).newInstance(ApiClient.INSTANCE.getInstance());
               return modelClass.cast(model.newInstance(repository));
            }
         }
      } catch (ReflectiveOperationException e) {
         // Every reflective failure becomes an IllegalArgumentException named after the class,
         // with the cause attached. This includes an exception thrown inside a constructor, which
         // arrives wrapped as InvocationTargetException.
         throw new IllegalArgumentException(modelClass.getName(), e);
      }
      // Reached when no public constructor has exactly one parameter, for example a view model
      // with only a no-argument constructor.
      throw new IllegalArgumentException(modelClass.getName());
   }

   // Even ids mostly build a factory, the following odd id builds its view model.
   @Override
   public final Object get() {
      // Each view model branch calls apiClient.getInstance() at the time get runs; the factory
      // branches do not call it here.
      ApiClient apiClient = ApiClient.INSTANCE;
      switch (id) {
      case 0:
         // Wraps ViewModelFactory(1), whose get builds a RegisterDeviceViewModel over a
         // DeviceRepository.
         return new ViewModelProviderFactory(new ViewModelFactory(1));
      case 1:
         return new RegisterDeviceViewModel(new DeviceRepository(apiClient.getInstance()));
      case 2:
         return new ViewModelProviderFactory(new ViewModelFactory(3));
      case 3:
         return new CreateRetailerViewModel(new CreateRetailerRepository(apiClient.getInstance()));
      case 4:
         return new ViewModelProviderFactory(new ViewModelFactory(5));
      case 5:
         return new GetRetailerListViewModel(new GetRetailerListRepository(apiClient.getInstance()));
      case 6:
         return new ViewModelProviderFactory(new ViewModelFactory(7));
      case 7:
         return new SaleSummaryViewModel(new SaleSummaryRepository(apiClient.getInstance()));
      case 8:
         return new ViewModelProviderFactory(new ViewModelFactory(9));
      case 9:
         return new LoginViewModel(new LoginRepository(apiClient.getInstance()));
      case 10:
         return new ViewModelProviderFactory(new ViewModelFactory(11));
      case 11:
         return new SplashScreenViewModel(new SplashRepository(apiClient.getInstance()));
      case 12:
         return new ViewModelProviderFactory(new ViewModelFactory(13));
      case 13:
         return new PointTransferViewModel(new PointTransferRepository(apiClient.getInstance()));
      case 14:
         return new ViewModelProviderFactory(new ViewModelFactory(15));
      case 15:
         return new ViewEmiViewModel(new ViewEmiRepository(apiClient.getInstance()));
      case 16:
         return new ViewModelProviderFactory(new ViewModelFactory(17));
      case 17:
         return new AddEmiViewModel(new AddEmiRepository(apiClient.getInstance()));
      case 18:
         return new ViewModelProviderFactory(new ViewModelFactory(19));
      case 19:
         return new SignatureViewModel(new SignatureRepository(apiClient.getInstance()));
      // The 20 and 21 pair is reversed from the others: 20 builds the CreateEnachViewModel itself,
      // and 21 is the factory that wraps id 20.
      case 20:
         return new CreateEnachViewModel(new CreateEnachRepository(apiClient.getInstance()));
      case 21:
         return new ViewModelProviderFactory(new ViewModelFactory(20));
      case 22:
         return new ViewModelProviderFactory(new ViewModelFactory(23));
      case 23:
         return new DeviceDetailViewModel(new DeviceDetailRepository(apiClient.getInstance()));
      case 24:
         return new ViewModelProviderFactory(new ViewModelFactory(25));
      case 25:
         return new DeviceViewModel(new DeviceListRepository(apiClient.getInstance()));
      case 26:
         return new ViewModelProviderFactory(new ViewModelFactory(27));
      case 27:
         return new DocumentDetailsViewModel(new DocumentDetailsRepository(apiClient.getInstance()));
      // Id 28 and the default branch delegate to ui.fragment.ViewModelFactory, with ids 1 and 0
      // respectively.
      case 28:
         return new ViewModelProviderFactory(new com.brivatro.retailer.ui.fragment.ViewModelFactory(1));
      // Any unknown id lands here, including -1 from the no-argument constructor.
      default:
         return new ViewModelProviderFactory(new com.brivatro.retailer.ui.fragment.ViewModelFactory(0));
      }
   }
}
